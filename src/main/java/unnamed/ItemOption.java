/*
 * Option entry holding a label, a value and an integer type passed to its only constructor.
 */
package unnamed;

public class ItemOption {

    public String label;
    public String value;

    public int type = 0;

    public ItemOption(int type) {
        this.type = type;
    }

}
