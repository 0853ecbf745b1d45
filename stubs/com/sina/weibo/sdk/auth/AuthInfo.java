// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the app's credentials.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app key, redirect URL and scope registered with Weibo.
 */
public class AuthInfo {

    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
