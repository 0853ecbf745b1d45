package app.login.callback;

import u18bd.u13e1.u3a58.u14bb;

import app.login.CallbackHub;

public final class LoginRouteHelper {

    /**
     * requestCallback is not used here. Only the activity and resultCallback are handed to
     * CallbackHub.
     */
    public static void route(LoginRequestCallback requestCallback,
                             u14bb activity,
                             RequestResultCallback resultCallback) {
        CallbackHub.getInstance().route(activity, resultCallback);
    }
}
