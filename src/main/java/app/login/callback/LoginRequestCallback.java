/*
 * Declares a login callback that also performs the request itself, given an activity and a
 * RequestResultCallback to report the outcome to.
 */
package app.login.callback;

import androidx.fragment.app.FragmentActivity;

public interface LoginRequestCallback extends LoginResultCallback {
    void onRequest(FragmentActivity activity, RequestResultCallback callback);
}
