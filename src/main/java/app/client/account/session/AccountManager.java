/*
 * Holds one shared instance that exposes the session actions and delegates them to LoginHelper
 * with the application context.
 */
package app.client.account.session;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;

/**
 * The user's account session.
 */
public class AccountManager {
    public static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Ends the session, e.g. after the password was changed.
     */
    public void logout() {
        // Passes the context held in AppContextHolder.context along with the flag false.
        LoginHelper.logout(AppContextHolder.context, false);
    }
}
