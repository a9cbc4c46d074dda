package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elmetra.persistent.api.SerializableHttpCookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A persistent {@link CookieStore}. Cookies are serialized and stored in
 * {@link SharedPreferences}, so they persist on the user's device between
 * application sessions.
 */
public class PersistentCookieStore implements CookieStore {
	/**
	 * Host to (cookie key to cookie). In prefs, each host entry holds its comma-joined keys, and
	 * each "cookie_" + key entry holds one hex-encoded serialized cookie.
	 */
	private final HashMap<String, ConcurrentHashMap<String, HttpCookie>> cookieMap;
	private final SharedPreferences prefs;

	/**
	 * Construct a persistent cookie store.
	 * 
	 * @param context
	 *            Context to attach cookie store to
	 * @param name
	 *            name of the shared preferences file
	 */
	public PersistentCookieStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, 0);
		cookieMap = new HashMap<String, ConcurrentHashMap<String, HttpCookie>>();

		// Load any previously stored cookies into the store

		Map<String, ?> prefsMap = prefs.getAll();

		for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
			if (entry.getValue() != null && !((String) entry.getValue()).startsWith("cookie_")) {
				// Cookie entries also pass through here. Their hex values match no stored
				// "cookie_" key and add nothing. Keys whose cookie is missing or won't decode are
				// dropped.
				String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
				for (String cookieName : cookieNames) {
					String encodedCookie = prefs.getString("cookie_" + cookieName, null);
					if (encodedCookie != null) {
						HttpCookie decodedCookie = decodeCookie(encodedCookie);
						if (decodedCookie != null) {
							if (!cookieMap.containsKey(entry.getKey())) {
								cookieMap.put(entry.getKey(), new ConcurrentHashMap<String, HttpCookie>());
							}
							cookieMap.get(entry.getKey()).put(cookieName, decodedCookie);
						}
					}
				}

			}
		}
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		// The key is name + domain, so "sid" with domain ".example.com" becomes "sid.example.com".
		// Same-named cookies from different domains stay apart.
		String name = getCookieKey(uri, cookie);

		// Save cookie into local store, or remove if expired
		boolean expired = cookie.hasExpired();
		if (!expired) {
			if (!cookieMap.containsKey(uri.getHost())) {
				cookieMap.put(uri.getHost(), new ConcurrentHashMap<String, HttpCookie>());

			}
			cookieMap.get(uri.getHost()).put(name, cookie);
		} else {
			if (cookieMap.containsKey(uri.getHost())) {
				cookieMap.get(uri.getHost()).remove(name);
			}
		}

		// Save cookie into persistent store
		SharedPreferences.Editor prefsWriter = prefs.edit();
		if (cookieMap.containsKey(uri.getHost())) {
			prefsWriter.putString(uri.getHost(), TextUtils.join(",", cookieMap.get(uri.getHost()).keySet()));
		}
		if (!expired) {
			prefsWriter.putString((new StringBuilder()).append("cookie_").append(name).toString(),
					encodeCookie(new SerializableHttpCookie(cookie))

			);
		} else {
			prefsWriter.remove("cookie_" + name);
		}
		prefsWriter.apply();
	}

	/**
	 * Stored entries are found by this key, so an override must give the same key for the same
	 * cookie.
	 */
	protected String getCookieKey(URI uri, HttpCookie cookie) {
		return cookie.getName() + cookie.getDomain();
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		ArrayList<HttpCookie> ret = new ArrayList<HttpCookie>();
		// Matches the exact host only. Cookies stored under any other host string are not
		// returned.
		if (cookieMap.containsKey(uri.getHost())) {
			Collection<HttpCookie> cookies = cookieMap.get(uri.getHost()).values();
			ret.addAll(cookies);
		}
		
		return ret;
	}

	/**
	 * Clears the whole preferences file, not just cookie entries.
	 */
	@Override
	public boolean removeAll() {
		SharedPreferences.Editor prefsWriter = prefs.edit();
		prefsWriter.clear();
		prefsWriter.apply();
		cookieMap.clear();
		return true;
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		String name = getCookieKey(uri, cookie);

		if (cookieMap!= null && cookieMap.containsKey(uri.getHost()) && cookieMap.get(uri.getHost()).containsKey(name)) {
			cookieMap.get(uri.getHost()).remove(name);

			SharedPreferences.Editor prefsWriter = prefs.edit();
			// apply() writes asynchronously. The in-memory map is already updated.
			if (prefs.contains( "cookie_" + name)) {
				prefsWriter.remove( "cookie_" + name);
			}
			prefsWriter.putString(uri.getHost(), TextUtils.join(",", cookieMap.get(uri.getHost()).keySet()));
			prefsWriter.apply();

			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<HttpCookie> getCookies() {
		ArrayList<HttpCookie> ret = new ArrayList<HttpCookie>();
		for (String host : cookieMap.keySet()){
			ret.addAll(cookieMap.get(host).values());
		}
		return ret;
	}

	@Override
	public List<URI> getURIs() {
		List<URI> ret = new ArrayList<URI>();
		// Hosts are turned into URIs with no scheme. A host that fails to parse is skipped.
		for (String host : cookieMap.keySet()) {
			try {
				ret.add(new URI(host));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Serializes Cookie object into a string
	 * 
	 * @param cookie
	 *            Cookie to be encoded, can be null
	 * @return cookie encoded as a string or null if the cookie is null
	 */
	protected String encodeCookie(SerializableHttpCookie cookie) {
		if (cookie == null)
			return null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			ObjectOutputStream outputStream = new ObjectOutputStream(os);
			outputStream.writeObject(cookie);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return toHex(os.toByteArray());
	}

	/**
	 * Returns cookie decoded from cookie string
	 * 
	 * @param cookieString
	 *            string of cookie as returned from {@link #encodeCookie(SerializableHttpCookie)}
	 * @return decoded cookie or null
	 */
	protected HttpCookie decodeCookie(String cookieString) {
		// Returns null if the stream can't be read or the class is missing.
		byte[] bytes = fromHex(cookieString);
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		HttpCookie cookie = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(bis);
			cookie = ((SerializableHttpCookie) ois.readObject()).getCookie();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return cookie;
	}

	/**
	 * Converts a byte array into an upper-case hex string.
	 * 
	 * @param bytes
	 *            byte array to be converted
	 * @return string containing hex values
	 */
	protected String toHex(byte[] bytes) {
		// Each byte becomes two upper-case digits: 0x0A gives "0A", and -1 gives "FF".
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte element : bytes) {
			int v = element & 0xff;
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
		}
		return sb.toString().toUpperCase(Locale.US);
	}

	/**
	 * Converts hex values from strings to byte array
	 * 
	 * @param hexString
	 *            string of hex-encoded values
	 * @return decoded byte array
	 */
	protected byte[] fromHex(String hexString) {
		// Expects the even-length output of toHex. A non-hex character gives digit -1 and a wrong
		// byte.
		int length = hexString.length();
		byte[] bytes = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(
					hexString.charAt(i + 1), 16));
		}
		return bytes;
	}
}
