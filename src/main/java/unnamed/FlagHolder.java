/*
 * A mutable boolean box whose public value callers change in place.
 */
package unnamed;

public class FlagHolder {
    public boolean value = false;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
