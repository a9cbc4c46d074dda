package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the verification code in an SMS: the first run of four to six digits.
 */
public class VerifyCodeParser {
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    public static String parse(String smsBody) {
        Matcher matcher = CODE.matcher(smsBody);
        return matcher.find() ? matcher.group(1) : null;
    }
}
