/*
 * Refreshes the shared CommonParams at the start of every OkHttp call. callStart collects the user
 * ID, session token, app key, project ID, version and two device IDs into a map, merges it into
 * CommonParams, and then calls CommonParams.update with the app context. The default device ID is
 * generated once, saved in preferences, and encoded again on each call.
 */
package app.net.retrofit;

import android.text.TextUtils;

import app.data.core.AppContextHolder;
import com.app.interceptor.CommonParams;
import app.core.user.login.LoginHelper;
import app.util.DeviceUtils;
import com.privinia.saas.login.data.SessionBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;

public class CommonParamsListener extends EventListener {

    public static final EventListener.Factory FACTORY = new RequestIdFactory();

    /**
     * All three arguments are ignored; the listener keeps no per-call state.
     */
    public CommonParamsListener(long callId, HttpUrl call, long callStart) {

    }

    @Override
    public void callStart(Call call) {
        String userId = LoginHelper.getUserId();
        Map<String, String> param = new HashMap<>();
        param.put("privinia_id", userId);

        // SESS
        SessionBean sessionBean = LoginHelper.getSession();
        if (sessionBean != null) {
            try {
                String sess = LoginHelper.getSessionToken();
                // The token is URL-decoded only when it contains '%', so "a%2Bb" becomes "a+b". If
                // decoding throws, "sess" is left out of the map and CommonParams keeps its
                // previous value.
                param.put("sess", sess.contains("%") ? URLDecoder.decode(sess, "utf-8") : sess);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Without a session, an empty value overwrites any earlier token in CommonParams.
            param.put("sess", "");
        }

        param.put("app_key", "YOUR_APP_KEY");
        param.put("project_id", "4");

        // device_id is empty unless LoginHelper allows the device ID.
        String deviceId = LoginHelper.isDeviceIdAllowed() ? DeviceUtils.getUniqueId(AppContextHolder.instance) : "";

        // 首次使用时随机生成默认设备ID并保存
        AppContextHolder context = AppContextHolder.instance;
        String savedDeviceId = DeviceUtils.getPreference(context, DeviceUtils.defaultDeviceIdKey);
        String defaultDeviceId;
        if (!TextUtils.isEmpty(savedDeviceId)) {
            defaultDeviceId = LoginHelper.encodeDeviceId(savedDeviceId);
        } else {
            StringBuilder builder = new StringBuilder(32);
            SecureRandom random = new SecureRandom();
            // The 62 characters match nextInt(62), which returns 0 to 61, so every index is valid.
            // Thirty-two picks give 62^32 possible IDs.
            char[] chs = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
            for (int i = 0; i < 32; i++) {
                builder.append(chs[random.nextInt(62)]);
            }
            savedDeviceId = builder.toString();
            // Saved so later calls find it and reuse the same ID instead of generating a new one.
            DeviceUtils.savePreference(context, DeviceUtils.defaultDeviceIdKey, savedDeviceId);
            defaultDeviceId = LoginHelper.encodeDeviceId(savedDeviceId);
        }

        param.put("v", "1.1.30");
        param.put("device_id", deviceId);
        param.put("default_device_id", defaultDeviceId);
        // putAll overwrites existing keys with the new values, and keys not in this map stay as
        // they were.
        CommonParams.getParams().putAll(param);
        CommonParams.update(AppContextHolder.instance);
    }
}
