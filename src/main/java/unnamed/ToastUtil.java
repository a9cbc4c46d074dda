package unnamed;

/**
 * The older screens' name for the app's toast.
 */
public class ToastUtil {
    public static void show(String message) {
        ToastUtils.show(message);
    }
}
