// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator): the listener of a token request.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

/**
 * Hears the result of a one-click login (status 200 with process_id, token and authcode, else
 * the error), and taps on the privacy links of the SDK's page.
 */
public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject result);

    public void onPrivacyClick(String name, String url) {
    }
}
