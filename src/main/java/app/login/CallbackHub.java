/*
 * An eagerly built singleton that gives screens one place to log out, open login and run the
 * mobile-binding step. Each call goes straight to LoginHelper or to the activity's result
 * registry, and the object keeps no state of its own.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;
import app.login.callback.RequestResultCallback;

/**
 * Holds the app's login state for the screens that end it.
 */
public class CallbackHub {
    private static final CallbackHub INSTANCE = new CallbackHub();

    public static CallbackHub getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the current login, as the logout entry of the settings does.
     */
    public void clear() {
        LoginHelper.logout(AppContextHolder.context, false);
    }

    /**
     * Opens the login sheet; then, if given, runs once the user is logged in.
     */
    public void login(Activity activity, Runnable then) {
        // A null then is replaced by an empty runnable, so LoginHelper always receives a callback.
        LoginHelper.login(activity, then != null ? then : () -> { });
    }

    /**
     * Asks a user who logged in to an account without a mobile number to bind one
     * (MobileBindActivity). The callback hears onError once a number is bound, and the login goes
     * on; onSuccess when the user left without binding one, and the login is given up.
     */
    public void route(FragmentActivity activity, RequestResultCallback callback) {
        // A one-element array lets the result lambda reach the launcher, which register returns
        // only after the lambda is built.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering by key without a lifecycle owner works at any time, but it leaves
        // unregistering to the caller.
        launcher[0] = activity.getActivityResultRegistry().register("login_bind_mobile",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistering first makes the launcher one-shot and frees the key for the
                    // next route call.
                    launcher[0].unregister();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        callback.onError();
                    } else {
                        callback.onSuccess();
                    }
                });
        // The target is named by class name in the activity's package, so it must be an activity
        // of this app.
        launcher[0].launch(new Intent().setClassName(activity, "com.privinia.saas.login.zlogin.MobileBindActivity"));
    }
}
