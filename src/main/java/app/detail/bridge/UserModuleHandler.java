/*
 * Answers user-module bridge calls. get_user_info fills a map with the id, avatar and display
 * name, and adds the old-password flag when stored user JSON exists. closePageToLogin logs the
 * user out and finishes the activity on the UI thread. After any action, the map goes back through
 * the marker under the callback id; it stays empty unless get_user_info filled it. The method then
 * returns 1.
 */
package app.detail.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.privinia.core.zzcache.MCacheImpl;

import java.util.HashMap;
import java.util.Map;

import app.data.api.CacheApiImpl;
import app.ui.GsonUtils;
import app.jsbridge.invoke.JsInvoker;
import app.jsbridge.JsBridgeMarker;
import app.core.user.login.LoginHelper;

public class UserModuleHandler implements JsInvoker {
    public Activity activity;
    public JsBridgeMarker listener;

    public UserModuleHandler(Activity activity, JsBridgeMarker listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int invoke(String module, String action, Map<String, Object> params, String callbackId) {
        Map<String, Object> data = new HashMap<>();
        switch (action) {
            case "get_user_info":
                MCacheImpl mCache = new MCacheImpl("cache_compat");
                new CacheApiImpl.UserHomeNavigator(mCache);
                new CacheApiImpl.UserHomeNavigator(mCache);
                data.put("privinia_id", LoginHelper.getPriviniaId());
                new CacheApiImpl.UserHomeNavigator(mCache);
                // getUserInfo is null-checked before each field read, so a user with no info gets
                // null avatar and name entries instead of an exception.
                data.put("user_avatar", LoginHelper.getUserInfo() != null ? LoginHelper.getUserInfo().getAvatar() : null);
                new CacheApiImpl.UserHomeNavigator(mCache);
                data.put("display_name", LoginHelper.getUserInfo() != null ? LoginHelper.getUserInfo().getNickname() : null);
                if (!TextUtils.isEmpty(LoginHelper.getUserInfoJson())) {
                    // Expects the stored JSON to contain data.is_has_old_pwd; if the data object
                    // or the key is missing, this throws out of invoke.
                    String isOldPwd = GsonUtils.parseJsonObject(LoginHelper.getUserInfoJson()).getAsJsonObject("data").get("is_has_old_pwd").getAsString(); //是否旧密码
                    data.put("oldPwd", isOldPwd);
                }
                break;
            case "closePageToLogin":
                // activity is declared as an Activity, so this test fails only when it is null;
                // control then falls into default and nothing is closed.
                if (activity instanceof Activity) {
                    activity.runOnUiThread(new ClosePageTask(this));
                    break;
                }
            default:
                break;
        }
        if (listener != null && !TextUtils.isEmpty(callbackId)) {
            listener.sendMessage(callbackId, module, action, data);
        }
        return 1;
    }
}
