/*
 * RxJava error consumer for AssistActivity. Whatever the throwable, it calls setProgressVisible
 * with false, sets result code 1 and closes the activity.
 */
package app.login.ui;

import com.privinia.saas.login.zlogin.AssistActivity;

import io.reactivex.functions.Consumer;

public class AssistErrorConsumer implements Consumer {
    public final AssistActivity activity;

    public AssistErrorConsumer(AssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        AssistActivity.setProgressVisible(activity, false);
        // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the calling screen
        // can tell this outcome apart.
        activity.setResult(1);
        activity.finish();
    }
}
