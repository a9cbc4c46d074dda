/*
 * Mutable selected flag, false unless the constructor is given true.
 */
package unnamed;

public class SwitchState {
    public boolean selected = false;

    public SwitchState() {
    }

    public SwitchState(boolean selected) {
        this.selected = selected;
    }
}
