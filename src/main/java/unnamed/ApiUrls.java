/*
 * Supplies the API base URL and the upload host from JVM system properties, falling back to a
 * built-in default for the API and to the original upload URL for uploads.
 */
package unnamed;

import android.net.Uri;

import com.qiniu.android.http.UrlConverter;

public final class ApiUrls {

    public static Uri getApiUri() {
        return Uri.parse(getApiBaseUrl());
    }

    public static String getApiBaseUrl() {
        return System.getProperty("snowx.api", "http://api.example/");
    }

    /** Setting "snowx.upload": where Qiniu uploads go; unset, the zone's own upload host. */
    public static final UrlConverter UPLOAD_HOST = new UrlConverter() {
        @Override
        public String convert(String url) {
            String host = System.getProperty("snowx.upload");
            // Only the scheme, the host and one following slash are replaced, and the path stays;
            // the property value is used as a regex replacement string.
            return host == null ? url : url.replaceFirst("^https?://[^/]+/?", host);
        }
    };

}
