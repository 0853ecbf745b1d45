package app.login.callback;

import u18bd.u13e1.u3a58.u14bb;

/**
 * Login callback that can also start a request for an activity and report back through
 * RequestResultCallback.
 */
public interface LoginRequestCallback extends LoginResultCallback {
    void onRequest(u14bb activity, RequestResultCallback callback);
}
