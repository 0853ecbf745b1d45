/*
 * Handles bridge calls for its module. The order_screenshot action splits a comma-separated
 * img_urls parameter and, when the detail bean and its share bean both exist, passes the image
 * list to LoginHelper.shareImages with the article title, URL and price. Every other action goes
 * to the EventListener. Every path returns 1, which tells JsBridge to try a redirect from the same
 * params afterwards.
 */
package app.detail.bridge;

import android.app.Activity;

import com.privinia.core.detail_js.DetailWebViewClientBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.jsbridge.invoke.JsInvoker;
import app.jsbridge.JsBridgeMarker;
import app.listener.EventListener;
import app.core.user.login.LoginHelper;

public class FentarelModuleHandler implements JsInvoker {
    public Activity activity;
    public DetailWebViewClientBean detailBean;
    public EventListener listener;

    public FentarelModuleHandler(Activity activity, DetailWebViewClientBean detailBean, JsBridgeMarker listener, EventListener bridgeCallback) {
        this.activity = activity;
        this.detailBean = detailBean;
        this.listener = bridgeCallback;
    }

    @Override
    public int invoke(String module, String action, Map<String, Object> params, String callbackId) {
        switch (action) {
            case "order_screenshot":
                if (params == null) {
                    return 1;
                }
                // String.valueOf turns a missing key into the text "null", so split always gives
                // at least one entry; for example, "a.png,b.png" yields two URLs with first set to
                // "a.png".
                String imgs = String.valueOf(params.get("img_urls"));
                String[] split = new String[0];
                String first = "";
                try {
                    split = imgs.split(",");
                    if (split.length > 0) {
                        first = split[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (detailBean != null) {
                    // Sharing needs the share bean for its titles; without it, or without a detail
                    // bean, the action does nothing but still returns 1.
                    if (detailBean.getShareOnLineBean() != null&&split.length>0) {
                        List images = Arrays.asList(split);
                        LoginHelper.shareImages(activity,images,first,detailBean.getArticle_title(),detailBean.getArticle_url(),detailBean.getArtilce_price(),true, 2, detailBean.getShareOnLineBean().getShare_pic_title(), detailBean.getShareOnLineBean().getShare_title_other());
                    }
                }
                return 1;
            default:
                if (listener != null) {
                    listener.onEvent(action, params, callbackId);
                }
                return 1;
        }
    }
}
