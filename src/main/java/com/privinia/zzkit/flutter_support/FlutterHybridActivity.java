/*
 * Base activity that acts on Flutter method calls delivered as FlutterEvent through the default
 * EventBus. It registers in onResume and unregisters in onPause, so it receives events only while
 * resumed. Each call goes first to interceptMethodCall; if a subclass returns true nothing else
 * runs, otherwise "toast", "commonJump" and "showProgress" are handled here and other method names
 * are ignored.
 */
package com.privinia.zzkit.flutter_support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.RouterParams;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.ToastUtils;
import com.common.kit.event.FlutterEvent;
import app.data.api.RedirectRouter;

public abstract class FlutterHybridActivity extends BaseActivity {

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the toast and progress calls below run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlutterEvent event) {
        if (interceptMethodCall(event.call, event.result)){
            return;
        }
        if (event.call.method.equals("toast")) {
            ToastUtils.showToast(this, event.call.arguments.toString());
        } else if (event.call.method.equals("commonJump")) {
            try {
                // Only a Map argument is routed: Gson turns it into a JSON tree, and any failure
                // in conversion or routing is printed and swallowed.
                if (event.call.arguments instanceof Map) {
                    Gson gson = new Gson();
                    JsonElement je = gson.toJsonTree(event.call.arguments);
                    if (je instanceof JsonObject) {
                        JsonObject jo = (JsonObject) je;
                        RedirectRouter.withParams(new RouterParams()).routeFromData(jo, this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.call.method.equals("showProgress")) {
            // A Boolean true shows progress and false hides it; any other argument type is
            // ignored.
            if (event.call.arguments instanceof Boolean){
                boolean b = (boolean)event.call.arguments;
                if (b){
                    showProgress();
                }else {
                    hideProgress();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false by default, so every call falls through to the built-in handling; a subclass
     * returns true to consume a call.
     */
    public boolean interceptMethodCall(MethodCall call, MethodChannel.Result result){
        return false;
    }

}
