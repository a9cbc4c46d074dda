/*
 * Returns a shared PushClient, creating a XiaomiPushClient on the first call.
 */
package unnamed;

public class PushClientHolder {
    static PushClient instance;

    public static PushClient getInstance() {
        if (instance == null) {
            instance = new XiaomiPushClient();
        }
        return instance;
    }
}
