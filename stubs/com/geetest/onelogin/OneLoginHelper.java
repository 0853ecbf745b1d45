// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator to hand out
// the number). There is no operator here, so every token request reports that one-click login is
// not available, and the app's login falls back to the SMS code.
package com.geetest.onelogin;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one-click login entry: requestToken asks the operator for the number's token.
 */
public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public void requestToken(AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "-20202");
            result.put("msg", "no mobile operator: one-click login not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result);
    }

    public void dismissAuthActivity() {
    }
}
