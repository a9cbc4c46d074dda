/*
 * Mutable checked flag, false unless the constructor is given true.
 */
package unnamed;

public class ToggleState {
    public boolean checked = false;

    public ToggleState() {
    }

    public ToggleState(boolean checked) {
        this.checked = checked;
    }
}
