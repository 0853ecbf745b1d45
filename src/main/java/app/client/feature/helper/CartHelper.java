/*
 * Each call builds new attach parameters with empty customer info and asks the Kepler web view
 * service to add the sku ids with their counts. Both SDK callbacks report back through the
 * handler.
 */
package app.client.feature.helper;

import android.app.Activity;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import app.detail.bridge.DetailJsHandler;

/**
 * Adds goods to the user's JD cart through the Kepler SDK and answers the page with the result
 * (event 0 = added).
 */
public class CartHelper {
    public final Activity activity;
    /**
     * Replaced on every addToCart, so it always holds the parameters of the latest call.
     */
    public KeplerAttachParameter attachParameter;

    public CartHelper(Activity activity) {
        this.activity = activity;
    }

    public void addToCart(String[] skuIds, int[] counts, DetailJsHandler handler) {
        attachParameter = new KeplerAttachParameter();
        attachParameter.setCustomerInfo("");
        KeplerApiManager.getWebViewService().addToCart(activity, skuIds, counts, attachParameter, new ActionCallBck() {
            @Override
            public boolean onDateCall(int key, String info) {
                // Any data callback counts as added and is reported as 0, with the SDK's info.
                handler.sendCartResult(0, info);
                return false;
            }

            @Override
            public boolean onErrCall(int key, String error) {
                // Since 0 means added, an error whose key is 0 is sent as -1 so the page never
                // reads it as success.
                handler.sendCartResult(key == 0 ? -1 : key, error);
                return false;
            }
        });
    }
}
