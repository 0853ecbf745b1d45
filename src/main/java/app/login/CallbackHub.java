package app.login;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;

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
}
