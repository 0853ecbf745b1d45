/*
 * Login request callback for the account login screen: failure hides the progress indicator,
 * success returns the user info to the caller and announces the login, and cancel, request routing
 * and lifecycle calls are handed to shared helper classes.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import app.account.event.LoginEvent;
import app.login.callback.LoginRequestCallback;
import app.login.callback.LoginResultHelper;
import app.login.callback.LoginRouteHelper;
import app.login.callback.RequestResultCallback;
import app.login.callback.ViewCallbackHelper;
import app.ui.ToastUtils;

public class LoginByAccountCallback implements LoginRequestCallback {

    public final LoginByAccountActivity activity;

    public LoginByAccountCallback(LoginByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        LoginByAccountActivity.showProgress(activity, false);
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean bean) {
        ToastUtils.showPlainToast(activity, "登录成功");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The user info bean is stored as a Parcelable under this key, so the receiving side must
        // read it with the same key.
        bundle.putParcelable("key_intent_data_user_info", bean);
        intent.putExtras(bundle);
        // setResult has to run before finish for the OK result and its intent to reach the
        // launching activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // The LoginEvent goes out on the default EventBus so subscribers outside this activity
        // learn of the login while the screen is finishing.
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGIN_SUCCESS));
    }

    @Override
    public void onLoginCancel() {
        LoginResultHelper.subscribe(this);
    }

    @Override
    public void onComplete() {
        ViewCallbackHelper.detach(this);
    }

    @Override
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }

    @Override
    public void onRequest(FragmentActivity callback, RequestResultCallback requestCallback) {
        LoginRouteHelper.route(this, callback, requestCallback);
    }
}
