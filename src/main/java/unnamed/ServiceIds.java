/*
 * Public static, mutable app and channel identifier strings shared across the process.
 */
package unnamed;

public class ServiceIds {

    public static String appId = "YOUR_APP_ID";
    public static String channelId = "YOUR_CHANNEL_ID";

}
