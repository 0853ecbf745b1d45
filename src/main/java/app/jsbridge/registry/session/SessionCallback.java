package app.jsbridge.registry.session;

import android.app.Activity;

/**
 * The session that SessionModule.getSession hands out: it shares a page from an activity.
 */
public interface SessionCallback {
    void share(Activity activity, String title, String description, String url);
}
