/*
 * Publishes the running Application in two static fields during onCreate, then hooks the dialog
 * queue into activity lifecycle callbacks.
 */
package app.data.core;

import android.app.Application;

import app.dialog.lifecycle.DialogQueueManager;

/**
 * Base Application of the app: keeps the running application in static fields, so helpers that
 * have no Context at hand can reach it.
 */
public class AppContextHolder extends Application {

    public static AppContextHolder instance;

    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until here, even in a ContentProvider's onCreate, which Android runs first.
        instance = this;
        context = this;
        // the dialog queue follows the Activities to show each one's dialogs in turn
        registerActivityLifecycleCallbacks(DialogQueueManager.getInstance());
    }
}
