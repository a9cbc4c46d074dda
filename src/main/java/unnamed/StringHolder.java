/*
 * A mutable String box whose public value callers change in place.
 */
package unnamed;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
