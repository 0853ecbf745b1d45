package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.data.core.AppContextHolder;

/**
 * Whether the device is online, as the system's connectivity service reports it.
 */
public class NetworkStatusUtil {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
