/*
 * Receives JSON messages from page JavaScript and dispatches each one to a JsInvoker for its
 * module. callNative parses the message, creates the module's invoker on first use and caches it,
 * then runs it. When the invoker returns 1 or 3, the bridge routes any redirect_data in the params
 * through RedirectRouter. setDetailBean must run before the first detail or fentarel message,
 * because those handlers capture the bean when they are created.
 */
package app.web.jsbridge;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import java.net.URLDecoder;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;
import androidx.collection.ArrayMap;

import app.core.common.log.AppLogger;
import app.detail.bridge.DefaultModuleHandler;
import app.detail.bridge.DetailJsHandler;
import app.detail.bridge.GaServiceHandler;
import app.detail.bridge.FentarelModuleHandler;
import app.detail.bridge.ShareServiceHandler;
import app.detail.bridge.UserModuleHandler;
import app.data.api.RedirectRouter;
import app.jsbridge.contract.BridgeAction;
import app.jsbridge.JsBridgeMarker;
import app.jsbridge.invoke.JsInvoker;
import app.listener.EventListener;
import app.ui.GsonUtils;

public class JsBridge extends BridgeAction {
    public Gson gson;
    public FragmentActivity host;
    public JsBridgeMarker listener;

    public final EventListener bridgeCallback;

    /**
     * Holds one invoker per module name, kept for the bridge's lifetime, so a later setDetailBean
     * does not reach handlers already built.
     */
    public Map<String,JsInvoker> moduleHandlers = new ArrayMap<>();

    public JsBridge(FragmentActivity host, JsBridgeMarker listener, EventListener callback) {
        this.host = host;
        this.listener = listener;
        this.bridgeCallback = callback;
        this.gson = new Gson();
    }

    @Override
    public void dispatchAction(String id, Map<String, Object> bean) {

    }

    /**
     * Read when detail handlers are built and when redirect params are filled; if it is null, the
     * redirect carries no article or channel id.
     */
    public DetailWebViewClientBean detailBean;
    /**
     * Called by the WebView JavaScript bridge on a background thread rather than the UI thread;
     * when host is null, the message is dropped.
     */
    @JavascriptInterface
    @Override
    public void callNative(String param) {
        if (host == null) {
            return;
        }
        JsBridgeMessage jsBridgeMessage = null;
        try {
            // First parses the raw string as JSON. If that fails, the string is URL-decoded as
            // UTF-8 and parsed again, which handles payloads escaped by encodeURIComponent. If the
            // second parse also fails, the message stays null and nothing happens.
            jsBridgeMessage = gson.fromJson(param, JsBridgeMessage.class);
        } catch (Exception e) {
            AppLogger.log("callNative-->", e.getMessage());
            try {
                String decode = URLDecoder.decode(param, "utf-8");
                jsBridgeMessage = gson.fromJson(decode, JsBridgeMessage.class);
            } catch (Exception e1) {
                AppLogger.log("callNative-->", e1.getMessage());
            }
        }
        if (jsBridgeMessage != null) {
            // A message without a module name is ignored entirely, including the redirect step.
            if (!TextUtils.isEmpty(jsBridgeMessage.getModule())) {
                String module = jsBridgeMessage.getModule();
                // Replaced by the invoker's result; the handlers here return 1 to allow a redirect
                // or 0 to skip it.
                int strategy = 1;
                JsInvoker invoker = moduleHandlers.get(module);
                // Known module names map to their own handler classes; any other name gets a
                // DefaultModuleHandler.
                switch (module) {
                    case "module_user":
                        if (invoker == null) {
                            invoker = new UserModuleHandler(host, listener);
                            moduleHandlers.put(module, invoker);
                        }
                        break;
                    case "service_share":
                        if (invoker == null) {
                            invoker = new ShareServiceHandler(host);
                            moduleHandlers.put(module, invoker);
                        }
                        break;
                    case "service_ga":
                        if (invoker == null) {
                            invoker = new GaServiceHandler(host);
                            moduleHandlers.put(module, invoker);
                        }
                        break;
                    case "module_detail_fentarel":
                        if (invoker == null) {
                            invoker = new FentarelModuleHandler(host,detailBean,listener,bridgeCallback);
                            moduleHandlers.put(module,invoker);
                        }
                        break;
                    case "module_detail_common":
                        if (invoker == null) {
                            invoker = new DetailJsHandler(host, detailBean, listener, bridgeCallback);
                            moduleHandlers.put(module, invoker);
                        }
                        break;
                    default:
                        if (invoker == null) {
                            invoker = new DefaultModuleHandler(host, bridgeCallback);
                            moduleHandlers.put(module, invoker);
                        }
                        break;
                }
                if (moduleHandlers.get(module) != null) {
                    strategy = moduleHandlers.get(module).invoke(module, jsBridgeMessage.getAction(), jsBridgeMessage.getMap(), jsBridgeMessage.getCallbackFunc());
                }
                // For example, a module_user call returns 1, so its params are checked for
                // redirect_data, while a service_share call returns 0 and stops here.
                if (strategy == 1 || strategy == 3) {
                    jsBridgeMessage.getAction();
                    Map<String, Object> map = jsBridgeMessage.getMap();
                    FragmentActivity activity = host;
                    if (map != null) {
                        try {
                            // redirect_data is re-serialised to JSON and parsed as RedirData; only
                            // JsonSyntaxException is caught around the routing.
                            RedirData redirData = gson.fromJson(GsonUtils.toJson(map.get("redirect_data")), RedirData.class);
                            RouterParams params = new RouterParams();
                            if (detailBean != null) {
                                params.setArticle_id(detailBean.getArticle_id());
                                params.setChannelId(detailBean.getChannleId());
                            }
                            RedirectRouter.withParams(params).routeFromData(redirData,activity);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    /**
     * Call this before any detail module receives its first message, since those handlers keep the
     * bean they were built with.
     */
    public void setDetailBean(DetailWebViewClientBean detailBean) {
        this.detailBean = detailBean;
    }
}
