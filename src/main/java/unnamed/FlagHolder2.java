/*
 * Mutable box for one boolean flag, set at construction and public.
 */
package unnamed;

public class FlagHolder2 {

    public boolean enabled = false;

    public FlagHolder2(boolean enabled) {
        this.enabled = enabled;
    }
}
