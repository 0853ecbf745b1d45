/*
 * Static route helper that fetches the shared CallbackHub through getInstance on each call and
 * hands it the activity and the RequestResultCallback. The hub then carries out the routing and
 * reports success or error through that callback.
 */
package app.login.callback;

import androidx.fragment.app.FragmentActivity;

import app.login.CallbackHub;

public final class LoginRouteHelper {

    public static void route(LoginRequestCallback requestCallback,
                             FragmentActivity activity,
                             RequestResultCallback resultCallback) {
        CallbackHub.getInstance().route(activity, resultCallback);
    }
}
