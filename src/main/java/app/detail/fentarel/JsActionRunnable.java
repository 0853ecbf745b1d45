/*
 * Runs one action sent by the article web page against the detail fragment, chosen by the action
 * name. params carries the page's values, and extra is only used when the name is not recognised
 * and the event is forwarded to onEventTrack. The cases touch shared preferences, the clipboard,
 * network state, the web view session and the presenter's newUserPriceShown flag. Several cases
 * return early when the fragment has no activity or context, or when params is null.
 */
package app.detail.fentarel;

import app.detail.haojia.BaseDetailFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinia.core.detail_js.DetailWebViewClient;

import java.util.Map;

import app.util.view.helper.DialogFactory;
import app.ui.ToastUtils;
import com.geetest.onelogin.app.AppUtils;

public class JsActionRunnable implements Runnable {
    
    public final BaseDetailFragment fragment;
    public final String action;
    /**
     * Untyped map of page values that may be null; each case that reads it checks for null first.
     */
    public final Map params;
    public final String extra;
    
    public JsActionRunnable(BaseDetailFragment fragment, String action, Map params, String extra) {
        this.fragment = fragment;
        this.action = action;
        this.params = params;
        this.extra = extra;
    }
    
    @Override
    public void run() {
        String action = this.action;
        switch (action) {
            case "show_batch_tips": {
                if (fragment.getActivity() == null) return;
                SharedPreferences prefs = fragment.getActivity().getSharedPreferences("smzdmsharepref", Context.MODE_PRIVATE);
                // The stored count means the tip goes to the page only once: the first run sees 0
                // and sends it, and every run increments the count, so later runs skip the send.
                int count = prefs.getInt("show_batch_tips_tag", 0);
                if (count == 0) {
                    DetailWebViewClient client = fragment.webViewClient;
                    // With no client or session the send is skipped, but the count is still
                    // incremented, so the tip is not retried.
                    if (client != null && client.getSessionInfo() != null) {
                        Map map = DialogFactory.mapOf("show_batch_tips", "1");
                        fragment.webViewClient.getSessionInfo().sendMessage("peformAction", "module_detail_fentarel", "show_batch_tips", map);
                    }
                }
                int newCount = count + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("show_batch_tips_tag", newCount);
                editor.apply();
                break;
            }
            case "presell_notify":
                if (params == null || fragment.getActivity() == null) return;
                if ("1".equals(params.get("add_success"))) {
                    // a successful pre-sale subscription needs no further handling
                }
                break;
            case "webview_load_finished":
                // Cancels the fragment's timer if it is still running, before the bottom bar is
                // updated and the content is shown.
                if (fragment.timerDisposable != null && !fragment.timerDisposable.isDisposed()) {
                    fragment.timerDisposable.dispose();
                }
                fragment.updateBottomBar(false);
                fragment.pageStatusLayout.showContent();
                Log.d("fentarel_detail_tag_10.0", "js回调 隐藏骨架屏");
                break;
            case "show_new_user_price":
                ((ArticlePresenter) fragment.presenter).newUserPriceShown = true;
                fragment.showErrorMessage("新人价");
                break;
            case "open_new_user_price":
                fragment.submitOrder();
                break;
            case "reading_length":
                if (params == null) return;
                try {
                    if (fragment.isAdded() && params.get("content_length") != null) {
                        // content_length is in dp, so "120" parses to 120f and is converted to
                        // pixels. A value that fails to parse resets scrollThreshold to 0, and a
                        // missing one leaves it unchanged.
                        fragment.scrollThreshold = (AppUtils.dpToPx(fragment.context, Float.parseFloat(String.valueOf(params.get("content_length")))));
                    }
                } catch (Exception e) {
                    fragment.scrollThreshold = 0;
                }
                try {
                    if (fragment.isAdded() && params.get("header_length") != null) {
                        AppUtils.dpToPx(fragment.context, Float.parseFloat(String.valueOf(params.get("header_length"))));
                    }
                } catch (Exception e) {
                    // an unparsable header length is ignored
                }
                break;
            case "open_vip_allowance": {
                if (fragment.articleData != null) {
                    JsonObject redirectData = null;
                    // The loop does not stop at a match, so the last link with has_vip_allowance 1
                    // supplies redirect_data; with no match, null is passed on.
                    JsonArray links = AppUtils.getJsonArray(fragment.articleData, "article_link_list");
                    if (links != null && links.size() > 0) {
                        for (int i = 0; i < links.size(); i++) {
                            JsonElement element = links.get(i);
                            if (element.isJsonObject() && "1".equals(AppUtils.getString(element.getAsJsonObject(), "has_vip_allowance"))) {
                                redirectData = AppUtils.getJsonObject(element.getAsJsonObject(), "redirect_data");
                            }
                        }
                    }
                    fragment.submitRedirectData(redirectData);
                }
                break;
            }
            case "copy_code": {
                if (params == null || params.get("code") == null || fragment.getContext() == null)
                    return;
                String code = String.valueOf(params.get("code"));
                ClipboardManager cm = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copied as plain text labelled coupon; the toast shows only when a clipboard
                // manager was obtained.
                ClipData clip = ClipData.newPlainText("coupon", code);
                if (cm != null) {
                    cm.setPrimaryClip(clip);
                    ToastUtils.showToast(fragment.getContext(), "优惠码复制成功！");
                }
                break;
            }
            case "webview_load_failed":
                fragment.showErrorPage();
                break;
            case "play_video":
                if (fragment.articleData != null && AppUtils.getJsonObject(fragment.articleData, "video_info") != null) {
                    // Becomes true on API 23 and above when the active network has Wi-Fi, cellular
                    // or Ethernet transport (constants 1, 0, 3), and below 23 when any active
                    // network is connected; an exception leaves it false.
                    boolean isWifi = false;
                    Context ctx = fragment.context;
                    try {
                        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (cm != null) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                                if (caps != null && (caps.hasTransport(1) || caps.hasTransport(0) || caps.hasTransport(3))) {
                                    isWifi = true;
                                }
                            } else {
                                NetworkInfo info = cm.getActiveNetworkInfo();
                                if (info != null && info.isConnected()) {
                                    isWifi = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a video with video_info on a qualifying network reaches onExtraHook;
                    // every other path, including missing article data, falls through to
                    // showVideoFallback.
                    if (isWifi) {
                        fragment.onExtraHook();
                        break;
                    }
                }
                fragment.showVideoFallback();
                break;
            default:
                fragment.onEventTrack(action, params, extra);
                break;
        }
    }
}
