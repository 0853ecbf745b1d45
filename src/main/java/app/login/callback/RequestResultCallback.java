/*
 * Two-way outcome for a login request that reports success or error with no payload;
 * LoginRequestCallback.onRequest receives one.
 */
package app.login.callback;

public interface RequestResultCallback {
    void onSuccess();
    void onError();
}
