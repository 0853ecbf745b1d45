// Stand-in for the QQ open SDK (tauth, not served): why a QQ request failed.
package com.tencent.tauth;

/**
 * Error code, message and detail of a failed QQ request.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
