// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): the share callback.
package com.sina.weibo.sdk.share;

/**
 * Receives the outcome of a Weibo share.
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
