/*
 * Parses a single valid flag; it stays false when the key is absent, because Gson uses the default
 * constructor and so runs the initializer.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidResult {
    @Expose
    @SerializedName("valid")
    public boolean valid = false;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Valid{");
        sb.append("valid=").append(valid);
        sb.append('}');
        return sb.toString();
    }
}
