/*
 * A mutable int box whose public value callers change in place.
 */
package unnamed;

public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
