// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the sign-in callback.
package com.sina.weibo.sdk.auth;

/**
 * Receives the outcome of a Weibo sign-in.
 */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage message);
}
