/*
 * Connectivity comes from the system service through the application context, which
 * AppContextHolder must already hold. The class also gathers the request cookies from the common
 * params and reads the font-size level from the cache.
 */
package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.interceptor.CommonParams;
import com.privinia.core.zzcache.MCacheImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.data.core.AppContextHolder;

/**
 * Whether the device is online, as the system's connectivity service reports it.
 */
public class NetworkStatusUtil {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or no active network, counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Just delegates to isConnected.
     */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * The cookies the app's requests carry (session, user and device ids, app key, version),
     * taken from the common request params; with encoded set, each value comes URL-encoded.
     */
    public static HashMap<String, String> getCookies(boolean encoded) {
        HashMap<String, String> cookies = new HashMap<>();
        // Builds a new map on each call, one entry per common request param with the same key. A
        // value "1.0 beta" becomes "1.0+beta" when encoded.
        for (Map.Entry<String, String> entry : CommonParams.getParams().entrySet()) {
            cookies.put(entry.getKey(), encoded ? encodeCookieValue(entry.getValue()) : entry.getValue());
        }
        return cookies;
    }

    /**
     * The value URL-encoded as UTF-8, fit for a cookie.
     */
    public static String encodeCookieValue(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The reading font size the user chose: 0 normal, 1 larger, 2 largest.
     */
    public static int getFontSizeLevel() {
        // Reads the key "font_size_level" from a new MCacheImpl and falls back to 0 when nothing
        // is stored.
        return new MCacheImpl(null).getInt("font_size_level", 0);
    }
}
