/*
 * Declares the activity lifecycle listener contract, one callback per stage, and
 * ActivityServiceTag, an empty marker that NavigatorProvider implements.
 */
package rennotor.service.api;

import android.app.Activity;

public interface ActivityService {

    interface ActivityListener {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onSaveInstanceState(Activity activity);

        void onDestroyed(Activity activity);

    }

    interface ActivityServiceTag {

    }
}
