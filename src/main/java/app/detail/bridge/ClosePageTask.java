/*
 * Marks the user as logged out for the handler's activity and then finishes it; UserModuleHandler
 * posts it with runOnUiThread.
 */
package app.detail.bridge;

import app.core.user.login.LoginHelper;

public class ClosePageTask implements Runnable {
    public final UserModuleHandler handler;

    public ClosePageTask(UserModuleHandler moduleHandler) {
        this.handler = moduleHandler;
    }

    @Override
    public void run() {
        LoginHelper.setLoggedIn(handler.activity, false);
        handler.activity.finish();
    }
}
