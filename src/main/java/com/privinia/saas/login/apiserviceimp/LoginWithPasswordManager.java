/*
 * Runs an account-and-password login bound to a FragmentActivity's lifecycle. The constructor
 * fetches the device's captcha setting into captchaType. login stores the credentials and
 * callback, then requestLogin sends them. A 110110 error code opens the Geetest flow or a picture
 * captcha dialog, and the captcha answer comes back through the GeetestListener methods to rerun
 * requestLogin. On success the session is saved and a password-strength flag can post a redirect
 * event; after the risk check the flow either hands off for mobile binding or calls
 * refreshUserInfo to store the account and token. All subscriptions share one CompositeDisposable
 * that is disposed on ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.sdk.GT3ErrorBean;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.DialogResultBean;
import com.privinia.saas.login.data.SessionBean;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import java.net.URLDecoder;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.login.api.LoginApi;
import app.login.callback.LoginRequestCallback;
import app.login.callback.TextCallback;
import app.lib.login.saas.event.RedirectEvent;
import app.lib.login.saas.geetest.GeetestManager;
import app.login.callback2.EmptyPasswordErrorConsumer;
import app.login.callback2.LoginCancelHandler;
import app.login.callback2.PasswordCaptchaCallback;
import app.login.callback2.PasswordCheckConsumer;
import app.login.callback2.PasswordLoginErrorHandler;
import app.login.callback2.PasswordLoginFailureHandler;
import app.net.file.FileRequest;
import app.ui.ToastUtils;

public class LoginWithPasswordManager implements GeetestManager.GeetestListener, LifecycleObserver {

    /**
     * Holds every request subscription. Once onDestroy disposes it, RxJava disposes any
     * subscription added later straight away, so late requests do nothing.
     */
    public final CompositeDisposable disposables;
    public GeetestManager geetestManager;
    public Disposable captchaConfigDisposable;
    /**
     * Written through the TextCallback given to the setting request's consumer. It stays empty
     * until that answers, and requestLogin treats empty like any kind other than "geetest".
     */
    public String captchaType = "";
    public Disposable loginDisposable;
    public Disposable userInfoDisposable;

    /**
     * Set when the login response marks the password for change. While true, refreshUserInfo still
     * stores account and token but does not report onLoginSuccess; the afterRiskCheck step clears
     * it.
     */
    public boolean passwordChangeRequired = false;

    public String account;
    public String password;
    public LoginRequestCallback loginCallback;

    public FragmentActivity activity;

    public LoginWithPasswordManager(FragmentActivity activity) {
        this.activity = activity;
        disposables = new CompositeDisposable();
        geetestManager = new GeetestManager(activity, this);
        // Writes straight into the field, so the kind is read when a 110110 error arrives rather
        // than fixed at construction.
        TextCallback textCallback = param -> LoginWithPasswordManager.this.captchaType = param;
        if (captchaConfigDisposable != null) {
            captchaConfigDisposable.dispose();
        }
        captchaConfigDisposable = FileRequest.createService(LoginApi.class, "https://union-api.example/v1/user/")
                .checkCaptchaSwitch(LoginHelper.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordCheckConsumer(this, textCallback), new EmptyPasswordErrorConsumer(this));
        disposables.add(captchaConfigDisposable);
        // Registering the observer lets onDestroy dispose the setting request even if the activity
        // goes away before it answers.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        disposables.dispose();
    }

    /**
     * 登录 入口
     * 这里 需要先 用账号密码 登录，然后 验证 密码等级
     */
    public void login(String account, String password, LoginRequestCallback callback) {
        // Credentials and callback are kept on the object because captcha retries call
        // requestLogin again without passing them.
        this.account = account;
        this.password = password;
        loginCallback = callback;
        // Empty strings mean no captcha answer is attached to this first attempt.
        requestLogin("", "", "", "");
    }

    public final void refreshUserInfo() {
        // Disposing the earlier subscription means only the latest user-info stream acts on the
        // callback.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        userInfoDisposable = LoginHelper.observeUserInfo()
                .subscribe(userInfoResponseStringPair -> {
                    if (userInfoResponseStringPair == null) return;
                    if (userInfoResponseStringPair.first == null) return;
                    // A logout flag of "1" wipes the stored login data and ends the attempt as
                    // cancelled, before any account is saved.
                    if ("1".equals(userInfoResponseStringPair.first.getLogout())) {
                        LoginHelper.clearLoginInfo();
                        if (loginCallback != null) {
                            loginCallback.onLoginCancel();
                            loginCallback.onFailure();
                        }
                        return;
                    }
                    if (userInfoResponseStringPair.first.isSuccess()
                            && userInfoResponseStringPair.first.getData() != null) {
                        LoginHelper.saveAccount(userInfoResponseStringPair.first.getData().getAccount());
                        // The pair's second value is what gets stored as the token.
                        LoginHelper.saveToken(userInfoResponseStringPair.second);
                        if (loginCallback != null && !passwordChangeRequired) {
                            loginCallback.onLoginSuccess(userInfoResponseStringPair.first.getData().getAccount());
                            loginCallback.onFailure();
                        }
                    } else {
                        if (loginCallback != null) {
                            loginCallback.onLoginCancel();
                            loginCallback.onFailure();
                        }
                        ToastUtils.showPlainToast(activity, userInfoResponseStringPair.first.getError_msg());
                    }
                }, new PasswordLoginErrorHandler(this));
        disposables.add(userInfoDisposable);
    }

    /**
     * Both the first attempt and every captcha retry come through here; the four strings are sent
     * as given.
     */
    public void requestLogin(String pictureCaptchaCode, String captchaId, String challenge, String validate) {
        // Disposing the previous request keeps an earlier, slower answer from opening a captcha or
        // calling the callback after a retry has started.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (loginCallback != null) {
            loginCallback.onStart();
        }
        loginDisposable = FileRequest.createService(LoginApi.class, "https://union-api.example/v1/user/")
                .normalLogin(account, password, pictureCaptchaCode, captchaId, challenge, validate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponseBean -> {
                    if (loginResponseBean == null
                            || !loginResponseBean.isSuccess()
                            || loginResponseBean.getData() == null) {

                        // Error code 110110 asks for a captcha: captchaType "geetest" starts the
                        // Geetest flow, and any other value, including "" or "text", shows the
                        // picture dialog whose answer returns through PasswordCaptchaCallback.
                        if ("110110".equals(loginResponseBean.getError_code())) {
                            if (!TextUtils.isEmpty(captchaType)) {
                                if (captchaType.equals("geetest")) {
                                    geetestManager.gt3Utils.startCustomFlow();
                                } else {
                                    new PictureCaptchaDialogFragment(activity, new PasswordCaptchaCallback(this)).show();

                                    if (loginCallback != null) {
                                        loginCallback.onFailure();
                                    }

                                }

                            } else {

                                new PictureCaptchaDialogFragment(activity, new PasswordCaptchaCallback(this)).show();

                                if (loginCallback != null) {
                                    loginCallback.onFailure();
                                }

                            }
                            // Returning here skips the error toast and onLoginCancel, so the
                            // attempt stays open for the captcha retry.
                            return;
                        }

                        ToastUtils.showPlainToast(activity, loginResponseBean.getError_msg());

                        if (loginCallback != null) {
                            loginCallback.onFailure();
                            loginCallback.onLoginCancel();
                        }

                        return;
                    }

                    // The last account is cached device-wide only after a successful response with
                    // data.
                    if (!TextUtils.isEmpty(account)){
                        MCacheImpl mCache = new MCacheImpl("key_saas_login_config_follow_device_cache");
                        mCache.putString("key_user_last_login_account", account);
                    }

                    // The session is saved before the password and mobile checks, so it is stored
                    // even when a redirect or mobile binding follows.
                    SessionBean session = loginResponseBean.getData().getSess();
                    LoginHelper.saveSession(activity, session);
                    // pwd_status 1 marks the password for change; the URL-decoded redirect target
                    // is posted on the default EventBus. An exception thrown while decoding ends
                    // up in PasswordLoginFailureHandler, as RxJava routes consumer exceptions to
                    // the error handler.
                    if (loginResponseBean.getData().getPwd_strlength() != null
                            && loginResponseBean.getData().getPwd_strlength().getPwd_status() == 1) {
                        passwordChangeRequired = true;
                        String redirectUrl = URLDecoder.decode(loginResponseBean.getData().getRedirect_to(), "UTF-8");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RedirectEvent(RedirectEvent.TYPE_REDIRECT, redirectUrl));
                        if (loginCallback != null) {
                            loginCallback.onFailure();
                        }
                    }
                    // A login sent to the risk page goes on once that page is closed, as one not
                    // sent there: no password change is pending any more.
                    LoginHelper.afterRiskCheck(() -> {
                    passwordChangeRequired = false;
                    // TextUtils.equals treats a null is_bind_mobile as not "1". In that case the
                    // activity goes to the callback's onRequest with a LoginCancelHandler, or
                    // login data is cleared when there is no callback. Only a value of "1" goes on
                    // to refreshUserInfo.
                    if (!TextUtils.equals(loginResponseBean.getData().getIs_bind_mobile(), "1")) {
                        if (loginCallback != null) {
                            loginCallback.onFailure();
                            loginCallback.onRequest(activity, new LoginCancelHandler(this));
                        } else {
                            passwordChangeRequired = false;
                            LoginHelper.clearLoginInfo();
                        }
                    } else {
                        refreshUserInfo();
                    }
                    });
                }, new PasswordLoginFailureHandler(this));
        disposables.add(loginDisposable);
    }

    @Override
    public void onGeetestStart() {

    }

    @Override
    public void onGeetestError(GT3ErrorBean p0) {
        // Only a toast is shown; the callback is not told here.
        ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_geetest_fails));
    }

    /**
     * Every error cancels the attempt. Only code -1 shows a toast: the given message, or the
     * network-error text when the message is empty.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        if (loginCallback != null) {
            loginCallback.onLoginCancel();
        }

        if (errorCode == -1) {

            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showPlainToast(activity, errorMsg);

            } else {
                ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
            }

        }
    }

    @Override
    public void onCaptchaType(String captchaType) {

    }

    @Override
    public void onCaptchaResult(DialogResultBean p0) {
        // A result reruns requestLogin with an empty picture code and the stored account and
        // password; a null result ends the attempt.
        if (p0 != null) {
            requestLogin("", p0.getGeetest_challenge(), p0.getGeetest_validate(), p0.getGeetest_seccode());
        } else {
            if (loginCallback != null) {
                loginCallback.onFailure();
            }
        }
    }

    @Override
    public void onCaptchaCancel(int p0) {
        // Closing the captcha ends the attempt through onFailure alone; onLoginCancel is not
        // called.
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }
}
