// Stand-in for the Weibo SDK 4.x API (only an incompatible API is served): a failed sign-in.
package com.sina.weibo.sdk.auth;

/**
 * Why a sign-in failed.
 */
public class WbConnectErrorMessage {

    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
