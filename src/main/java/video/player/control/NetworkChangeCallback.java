/*
 * Network callback that shows a mobile-data toast when a network becomes validated and does not
 * use Wi-Fi.
 */
package video.player.control;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.view.video.SuperPlayerView;

import app.data.core.AppContextHolder;
import app.util2.ToastUtils;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    /**
     * The view is not stored, and the callback relies on nothing from it.
     */
    public NetworkChangeCallback(SuperPlayerView view) {}

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // 非 WiFi 网络下提示正在使用移动网络
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // The application context from the holder supplies the resources and toast context,
            // because the callback keeps no context of its own. Capability changes can arrive more
            // than once for a network, and each qualifying one shows the toast again.
            Application application = AppContextHolder.context;
            ToastUtils.showToast(
                    application,
                    application.getResources().getString(R.string.video_net_mobile_work),
                    14f
            );
        }
    }
}
