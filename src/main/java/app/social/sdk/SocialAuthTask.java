/*
 * Starts a platform's auth intermediate activity for a result and turns the outcome into
 * AuthResultListener calls. It runs on the UI thread. It reuses a RouterFragment found by a fixed
 * tag, or adds one without a container. It puts the request bean into the intent as an extra. It
 * then registers a listener that maps the returned result code to onSuccess, onError or onCancel,
 * always passing the request's platform.
 */
package app.social.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

import social.callback.AuthResultListener;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.router.ActivityResultHelper;
import app.ui.router.RouterFragment;

public class SocialAuthTask implements Runnable {
    public final AuthResultListener listener;
    public final FragmentActivity activity;
    public final SocialAuthReqBean request;
    public final Class targetClass;

    public SocialAuthTask(SocialFeaturesManager manager, FragmentActivity activity, Class targetClass, SocialAuthReqBean request, AuthResultListener listener) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentManager manager = this.activity.getSupportFragmentManager();
        // Looking up by tag lets repeated auth calls in the same activity share one router
        // fragment instead of adding a new one each time.
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag("tag_fragment_dispatcher_router");
        if (fragment == null) {
            fragment = new RouterFragment();
            FragmentTransaction tx = manager.beginTransaction();
            tx.add(fragment, "tag_fragment_dispatcher_router");
            tx.commit();
            // A commit is asynchronous, so pending transactions are executed now to attach the new
            // fragment before startRequest is called on it below.
            manager.executePendingTransactions();
        }

        Intent intent = new Intent(this.activity, this.targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The request reaches the target activity as this Parcelable extra.
        intent.putExtra("key_intent_social_bean", this.request);

        RouterFragment finalFragment = fragment;
        AuthResultListener authListener = this.listener;
        SocialAuthReqBean finalRequest = this.request;
        // The lambda captures local copies of the fragment, listener and request, because the
        // callback runs later, when the result arrives.
        ActivityResultHelper.ActivityResultListener listener = (action, resultCode, data) -> {
            switch (resultCode) {
                // The first of three consecutive result codes leads to onSuccess. If the result
                // intent or its extra is missing, onSuccess still runs, with an empty
                // SocialAuthResultBean.
                case 16711937:
                    SocialAuthResultBean resultBean = null;
                    if (data != null) {
                        resultBean = data.getParcelableExtra("key_activity_result_data");
                    }
                    if (resultBean == null) {
                        resultBean = new SocialAuthResultBean();
                    }
                    authListener.onSuccess(finalRequest.getPlatform(), resultBean);
                    break;
                case 16711938:
                    authListener.onError(finalRequest.getPlatform());
                    break;
                case 16711939:
                    authListener.onCancel(finalRequest.getPlatform());
                    break;
                // Any other code, including Activity.RESULT_OK (-1) and RESULT_CANCELED (0), is
                // reported as an error.
                default:
                    authListener.onError(finalRequest.getPlatform());
                    break;
            }
        };

        // The request carries an empty action string and this listener. The router fragment
        // receives both together with the intent.
        ActivityResultHelper.ActivityResultRequest req = new ActivityResultHelper.ActivityResultRequest("", listener);
        finalFragment.startRequest(intent, req);
    }
}
