/*
 * RxJava error consumer for ThirdPartyLoginActivity. Any throwable hides the progress view and
 * finishes the activity without setting a result.
 */
package app.login.ui;

import android.view.View;

import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import io.reactivex.functions.Consumer;

/**
 * 第三方登陆相关
 */
public class ThirdPartyErrorConsumer implements Consumer {
    public final ThirdPartyLoginActivity activity;

    public ThirdPartyErrorConsumer(ThirdPartyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        ThirdPartyLoginActivity.getProgressView(activity).setVisibility(View.GONE);
        activity.finish();
    }
}
