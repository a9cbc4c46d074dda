package unnamed;

/**
 * The signed-in user's chat account, which the live rooms sign in with. Signing out clears it.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public String imUsername;
    public String imPassword;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static UserSession current() {
        return INSTANCE;
    }

    public void reset() {
        imUsername = null;
        imPassword = null;
    }
}
