package unnamed;

import android.text.TextUtils;

/**
 * Checks of what a user types.
 */
public class TextValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }
}
