/*
 * A mutable boolean box; callers read and change its public value field in place.
 */
package unnamed;

public class BoolHolder {
    public boolean value = false;

    public BoolHolder(boolean value) {
        this.value = value;
    }
}
