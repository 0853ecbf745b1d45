package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;

import u18bd.u13e1.u3a58.u14bb;

import u1496.u3794.u3a58.u384e_2;

import app.feature.account.login.event.LoginEvent;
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
        LoginByAccountActivity.setProgressVisible(activity, false);
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean bean) {
        // The user info goes back to the caller as a Parcelable under "key_intent_data_user_info".
        ToastUtils.showPlainToast(activity, "登录成功");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_intent_data_user_info", bean);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        // The activity finishes before the LOGIN_SUCCESS event is posted, so subscribers see the
        // login as finished.
        activity.finish();
        u384e_2.㩘().㞔(new LoginEvent(LoginEvent.LOGIN_SUCCESS));
    }

    @Override
    public void onLoginCancel() {
        // A cancelled login does not hide progress here. The result is handed to
        // LoginResultHelper.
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
    public void onRequest(u14bb callback, RequestResultCallback requestCallback) {
        // The actual request is routed through LoginRouteHelper with both callbacks.
        LoginRouteHelper.route(this, callback, requestCallback);
    }
}
