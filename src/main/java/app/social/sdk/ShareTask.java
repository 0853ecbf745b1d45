/*
 * Prepares the launch of a share intermediate activity. SocialFeaturesManager posts this task to
 * the UI thread. It creates an ActivityResultHelper and a no-animation intent for the target class
 * on that thread, then hands both, along with itself, to a ShareLaunchTask on the shared
 * SocialThreadPool.
 */
package app.social.sdk;

import android.content.Intent;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;

import social.callback.TextResultListener;
import androidx.fragment.app.FragmentActivity;

import app.ui.router.ActivityResultHelper;

public class ShareTask implements Runnable {

    public final SocialFeaturesManager manager;
    public final TextResultListener listener;
    public final Class targetClass;
    public final ContentShareBaseBean bean;
    public final FragmentActivity activity;

    public ShareTask(
            SocialFeaturesManager manager,
            FragmentActivity activity,
            Class targetClass,
            ContentShareBaseBean bean,
            TextResultListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.targetClass = targetClass;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The helper is built from the activity here, on the UI thread, before the work moves to a
        // pool thread.
        ActivityResultHelper helper = new ActivityResultHelper(activity);
        Intent intent = new Intent(activity, targetClass);
        // No animation, the same as for auth.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        SocialThreadPool pool = SocialThreadPool.getInstance();
        // Passing this task gives ShareLaunchTask access to the manager, bean, listener and
        // activity stored in these fields.
        pool.submit(new ShareLaunchTask(this, intent, helper));
    }
}
