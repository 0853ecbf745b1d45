// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator to hand out
// the number). It answers as the operator would for this device: the SIM's own number (TelephonyManager)
// when the app may read it, else no number. It signs nobody in: the token it hands out names the number,
// and the app's server (here server.LoginEndpoints) checks it before it logs anybody in.
package com.geetest.onelogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.geetest.onelogin.app.AppUtils;
import com.geetest.onelogin.device.DeviceId;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.SecurityPhoneListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one-click login entry: getSecurityPhone shows which number would log in, requestToken asks
 * the operator for that number's token.
 */
public class OneLoginHelper {
    /** The key the operator signs tokens with; the server stand-in checks them with the same key. */
    static final String OPERATOR_KEY = "onelogin-operator";
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private final SecureRandom random = new SecureRandom();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** The SIM's number, or null when there is none or the app may not read it. */
    String number() {
        Context context = AppUtils.getApplicationContext();
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number.replaceAll("^\\+?86", "");
        } catch (SecurityException e) {
            return null;
        }
    }

    static JSONObject result(int status, String... pairs) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            for (int i = 0; i < pairs.length; i += 2) {
                result.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public void getSecurityPhone(SecurityPhoneListener listener) {
        String number = number();
        if (number == null || number.length() < 11) {
            listener.onFailed(result(500, "errorCode", "-20201", "msg", "no SIM number: one-click login not available"));
            return;
        }
        String operator = ((TelephonyManager) AppUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        listener.onSuccess(number.substring(0, 3) + "****" + number.substring(number.length() - 4), operator == null ? "" : operator);
    }

    /**
     * The result comes back at once, with no page shown, and the token is built by token() here.
     * The Geetest SDK instead opens its authorization page and reports only after the user
     * confirms there.
     */
    public void requestToken(AbstractOneLoginListener listener) {
        String number = number();
        if (number == null) {
            listener.onResult(result(500, "errorCode", "-20202", "msg", "no mobile operator: one-click login not available"));
            return;
        }
        DeviceId.loadDeviceId(AppUtils.getApplicationContext());
        String processId = DeviceId.getDeviceId() + "-" + Long.toHexString(random.nextLong());
        String authcode = Long.toHexString(random.nextLong());
        listener.onResult(result(200, "process_id", processId, "authcode", authcode, "token", token(number, processId, authcode)));
    }

    /** The number, and the operator's signature over the number, process id and auth code. */
    static String token(String number, String processId, String authcode) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(OPERATOR_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal((number + "|" + processId + "|" + authcode).getBytes(StandardCharsets.UTF_8));
            return number + "." + Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The body is empty here, since this stub never shows an authorization page; in the Geetest
     * SDK, this call closes that page.
     */
    public void dismissAuthActivity() {
    }
}
