/*
 * Shows only a spinner while the social SDK signs in. It then sends the returned union id, access
 * token and open id to the login API on an io thread and handles the reply on the main thread. A
 * good reply stores the session and either finishes at once or first routes to the mobile-binding
 * flow. Finishing loads the user info and saves the account and token. Every request is kept in
 * one CompositeDisposable, which onDestroy disposes.
 */
package com.privinia.saas.login.zlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.saas.login.data.ThirdPartyLoginResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.login.CallbackHub;
import app.login.api.LoginApi;
import app.login.ui.ThirdPartyErrorConsumer;
import app.login.ui.ThirdPartyLoginCallback;
import app.net.file.FileRequest;
import app.social.sdk.SocialFeaturesManager;
import app.ui.ToastUtils;
import social.callback.AuthResultListener;

/**
 * Logs in with a WeChat account: WeChat's sign-in hands back the account's token, which the
 * server exchanges for a session. An account without a mobile number binds one first. Ends with
 * RESULT_OK once the user is logged in; a failed or cancelled sign-in just closes it.
 */
public class ThirdPartyLoginActivity extends AppCompatActivity implements AuthResultListener {
    public View progressView;
    /**
     * Holds every request so onDestroy can cancel them all, and their callbacks then no longer
     * run.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static View getProgressView(ThirdPartyLoginActivity activity) {
        return activity.progressView;
    }

    /**
     * The account's mobile number is bound: the login goes on.
     */
    public static void handleLoginError(ThirdPartyLoginActivity activity) {
        activity.finishLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is the whole content view; no layout file is used.
        progressView = new ProgressBar(this);
        setContentView(progressView);
        SocialAuthReqBean request = new SocialAuthReqBean();
        request.platform = 1;
        // This activity is the result listener, so sign-in ends in onSuccess, onError or onCancel.
        SocialFeaturesManager.getInstance().authorize(this, request, this);
    }

    @Override
    public void onSuccess(int platform, SocialAuthResultBean result) {
        disposables.add(FileRequest.createService(LoginApi.class, "https://union-api.store.example/v1/user/")
                .loginWithWeixin(result.unionid, result.accessToken, result.openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogin, new ThirdPartyErrorConsumer(this)));
    }

    public final void onLogin(ThirdPartyLoginResponse response) {
        // A failed code or missing data shows the server's message and closes without RESULT_OK,
        // so the caller sees a cancel.
        if (!response.isSuccess() || response.getData() == null) {
            ToastUtils.showPlainToast(this, response.getError_msg());
            progressView.setVisibility(View.GONE);
            finish();
            return;
        }
        // Saved before the bind check, so both paths run with the session already stored.
        LoginHelper.saveSession(this, response.getData().getSess());
        // TextUtils.equals is null-safe, so a missing flag counts as not bound.
        if (TextUtils.equals(response.getData().getIs_bind_mobile(), "1")) {
            finishLogin();
        } else {
            CallbackHub.getInstance().route(this, new ThirdPartyLoginCallback(this));
        }
    }

    /**
     * Stores the user's profile and token, as the other logins do, and ends the screen.
     */
    public final void finishLogin() {
        disposables.add(LoginHelper.observeUserInfo().subscribe(result -> {
            // result.first is the user-info reply and result.second is passed as the token; both
            // are saved before RESULT_OK is set.
            LoginHelper.saveAccount(result.first.getData().getAccount());
            LoginHelper.saveToken(result.second);
            setResult(RESULT_OK);
            finish();
        }, new ThirdPartyErrorConsumer(this)));
    }

    @Override
    public void onError(int platform) {
        // A failed or cancelled sign-in finishes without setting a result, which callers receive
        // as RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCancel(int platform) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposed before super, so no pending reply reaches the activity after it is destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
