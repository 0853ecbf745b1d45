/*
 * Adds a retry notification on top of the start, complete and failure events of LoginViewCallback.
 */
package app.login.callback;

public interface RetryableLoginCallback extends LoginViewCallback {
    void onRetry();
}
