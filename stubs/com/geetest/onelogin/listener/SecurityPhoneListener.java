// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator): the listener of a number lookup.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

/**
 * Hears the masked number of this device's SIM and its operator, or why there is none.
 */
public abstract class SecurityPhoneListener {
    public void onSuccess(String securityPhone) {
    }

    public abstract void onSuccess(String securityPhone, String operator);

    public abstract void onFailed(JSONObject result);
}
