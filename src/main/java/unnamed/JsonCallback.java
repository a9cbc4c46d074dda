/*
 * Callback that receives a JSON object and may throw any exception.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject json) throws Exception;
}
