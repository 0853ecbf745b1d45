/*
 * Adds page show and hide notifications to the start, complete and failure events of
 * LoginViewCallback.
 */
package app.login.callback;

public interface PageLoginCallback extends LoginViewCallback {
    void onPageShow();

    void onPageHide();
}
