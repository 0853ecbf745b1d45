// Stand-in for the JD Kepler SDK (not served; it needs the JD app and its native login): no JD account is
// ever logged in here, and the JD cart pages cannot be opened.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    public static final int NOT_LOGGED_IN = -1;

    public static final KeplerApiManager instance = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return instance;
    }

    /**
     * Reports that no JD account is logged in.
     */
    public void checkLoginState(LoginListener listener) {
        listener.authFailed(NOT_LOGGED_IN);
    }

    public void openCartWebViewPage(KeplerAttachParameter parameter) {
        throw new IllegalStateException("JD Kepler SDK is not available");
    }

    /**
     * Reports that the goods could not be added: there is no JD login.
     */
    public void addToCart(Context context, String[] skuIds, int[] counts, KeplerAttachParameter parameter, ActionCallBck callback) {
        callback.onErrCall(NOT_LOGGED_IN, "not logged in to JD");
    }
}
