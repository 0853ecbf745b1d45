// Stand-in for the QQ open SDK (tauth, not served): the callback of a QQ sign-in or share.
package com.tencent.tauth;

/**
 * Receives the outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
