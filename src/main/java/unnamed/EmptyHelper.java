/*
 * Holds a single run method that does nothing when called.
 */
package unnamed;

public class EmptyHelper {

    public void run() {
    }
}
