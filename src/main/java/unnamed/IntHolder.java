/*
 * A mutable int box whose public value callers change in place.
 */
package unnamed;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
