/*
 * Stand-in for the Hyphenate call SDK's state message: a call state and its error, as the SDK's
 * state handler reads them.
 */
package unnamed;

public class CallStateEvent {
    public Object state;
    public Object error;
}
