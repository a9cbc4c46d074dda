package unnamed;

import android.net.Uri;

public final class ApiUrls {

    /**
     * Parsed from getApiBaseUrl, so both methods always return the same base.
     */
    public static Uri getApiUri() {
        return Uri.parse(getApiBaseUrl());
    }

    public static String getApiBaseUrl() {
        return "http://api.example/";
    }

}
