/*
 * Decides whether a role string marks a verified account.
 */
package unnamed;

public final class VerifiedTypes {

    public static boolean isVerifiedType(String type) {
        // Matching is case-sensitive, and only official and vip return true. A null type throws
        // NullPointerException, as any string switch does.
        switch (type) {
            case "official":
            case "vip":
                return true;
            case "normal":
            default:
                return false;
        }
    }
}
