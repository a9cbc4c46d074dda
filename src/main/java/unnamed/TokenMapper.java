/*
 * Maps plain strings to random 20-character tokens and back. It keeps two HashMaps filled
 * together, so each plain string gets one token for the life of the instance and each token
 * decodes to its string.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class TokenMapper {

    private Map<String, String> cache = new HashMap<String, String>();
    private Map<String, String> reverseCache = new HashMap<String, String>();
    private Random random = new Random();

    /**
     * The first call for a string creates its token; later calls return that same token.
     */
    public String encode(String plainText) {
        if (!cache.containsKey(plainText)) {
            putMapping(plainText);
        }

        return cache.get(plainText);
    }

    public String decode(String token) {
        // Returns null for a token this instance never issued.
        return reverseCache.get(token);
    }

    public Collection<String> getTokens() {
        // keySet is a live view of reverseCache, so it grows as more strings are encoded.
        return reverseCache.keySet();
    }

    private void putMapping(String plainText) {
        String token = generateToken();

        cache.put(plainText, token);
        reverseCache.put(token, plainText);
    }

    private String generateToken() {
        StringBuffer token = new StringBuffer();
        // Holds 62 characters: ten digits plus the letters in lower and upper case; each of the 20
        // positions picks one uniformly through Random.
        String source = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";

        int length = source.length();

        for (int i = 0; i < 20; i++) {
            token.append(source.charAt(random.nextInt(length)));
        }

        return token.toString();
    }

    @Override
    public String toString() {
        // Prints each plain string with its token.
        return cache.toString();
    }

}
