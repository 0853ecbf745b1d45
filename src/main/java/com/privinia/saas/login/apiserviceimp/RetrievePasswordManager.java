/*
 * Requests a password-reset verification code for an account, then resets the password with that
 * code, bound to a FragmentActivity's lifecycle. The constructor loads the device's captcha
 * setting into captchaType. start resets state and calls sendVerificationCode. On error code
 * 110110 that method asks for a captcha through a picture dialog or the Geetest flow, and the
 * answer returns through the GeetestListener methods to resend the request. resetPassword is a
 * separate call with its own PageLoginCallback that shows or hides the page depending on the
 * result. All subscriptions share one CompositeDisposable that is disposed on ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.sdk.GT3ErrorBean;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.DialogResultBean;
import com.privinia.saas.login.data.SaaSLoginBaseBean;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.login.api.LoginApi;
import app.login.api.PasswordResetApi;
import app.login.callback.PageLoginCallback;
import app.login.callback.RetryableLoginCallback;
import app.login.callback.TextCallback;
import app.lib.login.saas.geetest.GeetestManager;
import app.login.callback2.EmptyRetrievePasswordConsumer;
import app.login.callback2.RetrievePasswordCaptchaCallback;
import app.login.callback2.RetrievePasswordCheckConsumer;
import app.login.callback2.RetrievePasswordErrorHandler;
import app.login.callback2.RetrievePasswordFailureHandler;
import app.net.file.FileRequest;
import app.ui.ToastUtils;

public class RetrievePasswordManager implements GeetestManager.GeetestListener, LifecycleObserver {

    /**
     * Collects every subscription. Once onDestroy disposes it, anything added later is disposed at
     * once, so late requests do nothing.
     */
    public final CompositeDisposable disposables;
    public GeetestManager geetestManager;
    public Disposable captchaConfigDisposable;
    /**
     * Empty until the setting request answers through the TextCallback. Only "text" leads to the
     * picture dialog; empty or any other value leads to Geetest.
     */
    public String captchaType = "";
    public Disposable sendCodeDisposable;
    public String account;
    /**
     * Chooses the success toast: 0 gives the code-sent message, any other value the
     * answer-the-phone message. start always sets it to 0.
     */
    public int smsType;
    public RetryableLoginCallback callback;
    /**
     * Set once the picture dialog has been shown, so a second 110110 ends with an error toast
     * instead of another dialog. start clears it, and Geetest retries never set it.
     */
    public boolean captchaRetried;
    public Disposable resetDisposable;

    public FragmentActivity activity;

    public RetrievePasswordManager(FragmentActivity activity) {
        this.activity = activity;
        disposables = new CompositeDisposable();
        geetestManager = new GeetestManager(activity, this);

        TextCallback textCallback = param -> RetrievePasswordManager.this.captchaType = param;
        if (captchaConfigDisposable != null) {
            captchaConfigDisposable.dispose();
        }
        captchaConfigDisposable = FileRequest.createService(LoginApi.class, "https://union-api.example/v1/user/")
                .checkCaptchaSwitch(LoginHelper.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrievePasswordCheckConsumer(this, textCallback), new EmptyRetrievePasswordConsumer(this));
        disposables.add(captchaConfigDisposable);
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        disposables.dispose();
    }

    /**
     * Returns the stored callback, which is null until start has been called.
     */
    public static RetryableLoginCallback getCallback(RetrievePasswordManager manager) {
        return manager.callback;
    }

    /**
     * 发送验证码 入口
     */
    public void start(String account, RetryableLoginCallback callback) {
        // Resetting captchaRetried lets each new start show the picture dialog once more.
        smsType = 0;
        this.account = account;
        this.callback = callback;
        captchaRetried = false;
        // Empty strings mean no captcha answer is attached to the first send.
        sendVerificationCode("", "", "", "");
    }

    public final void sendVerificationCode(String pictureCaptchaCode, String captchaId, String challenge, String validate) {
        // Disposing the previous send keeps a stale answer from firing toasts or a second captcha
        // after a resend.
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        if (callback != null) {
            callback.onStart();
        }
        sendCodeDisposable = FileRequest.createService(PasswordResetApi.class, "https://union-api.example/v1/user/")
                .sendResetCode(account, pictureCaptchaCode, captchaId, challenge, validate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saaSLoginBaseBean -> {
                            // A null body is handled like a network failure.
                            if (saaSLoginBaseBean == null) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
                                return;
                            }
                            // On success the callback gets onFailure and then onRetry, followed by
                            // the smsType toast.
                            if (saaSLoginBaseBean.isSuccess()) {
                                if (callback != null) {
                                    callback.onFailure();
                                    callback.onRetry();
                                }
                                if (smsType == 0) {
                                    ToastUtils.showPlainToast(activity, "验证码已发送");
                                } else {
                                    ToastUtils.showPlainToast(activity, "请注意接听电话");
                                }
                                return;
                            }
                            if ("110110".equals(saaSLoginBaseBean.getError_code())) {
                                // Trace with captchaType "text": the first 110110 shows the dialog
                                // and sets captchaRetried; if the resend fails with 110110 again,
                                // this branch shows the error toast and stops.
                                if (captchaRetried) {

                                    if (callback != null) {
                                        callback.onFailure();
                                    }

                                    ToastUtils.showPlainToast(activity, "验证码输入错误");

                                } else if (!TextUtils.isEmpty(captchaType)) {
                                    if (captchaType.equals("text")) {
                                        new PictureCaptchaDialogFragment(activity, new RetrievePasswordCaptchaCallback(this)).show();
                                        captchaRetried = true;
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    } else {
                                        // Any non-"text" kind, and an empty one below, starts
                                        // Geetest without setting captchaRetried, so every 110110
                                        // can start Geetest again.
                                        geetestManager.gt3Utils.startCustomFlow();
                                    }

                                } else {

                                    geetestManager.gt3Utils.startCustomFlow();

                                }
                                return;
                            }
                            // Any other error code ends the attempt and shows the server's
                            // message.
                            if (callback != null) {
                                callback.onFailure();
                            }
                            ToastUtils.showPlainToast(activity, saaSLoginBaseBean.getError_msg());
                        }
                        , new RetrievePasswordFailureHandler(this));
        disposables.add(sendCodeDisposable);
    }

    @Override
    public void onGeetestStart() {
        // Reports onStart again when the Geetest flow begins, because that flow runs after the
        // send has already finished.
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onGeetestError(GT3ErrorBean gt3ErrorBean) {
        if (callback != null) {
            callback.onFailure();
        }
        ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_geetest_fails));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        // Every error reaches the callback as onFailure; only code -1 also shows a toast, using
        // the network-error text when the message is empty.
        if (callback != null) {
            callback.onFailure();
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
    public void onCaptchaResult(DialogResultBean p0) {
        if (p0 != null) {
            // Resends with an empty picture code; account and smsType stay as start left them.
            sendVerificationCode("", p0.getGeetest_challenge(), p0.getGeetest_validate(), p0.getGeetest_seccode());
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onCaptchaType(String captchaType) {
        // The argument is ignored: the captchaType field is only ever set by the setting request,
        // and here the callback just ends its attempt.
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onCaptchaCancel(int p0) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * 重置 密码 逻辑
     */
    public void resetPassword(String mobile, String verificationCode, String password, PageLoginCallback callback) {
        // Uses the callback passed in here, not the stored field. onStart fires before any earlier
        // reset request is disposed.
        if (callback != null) {
            callback.onStart();
        }
        if (resetDisposable != null) {
            resetDisposable.dispose();
        }
        resetDisposable = FileRequest.createService(PasswordResetApi.class, "https://union-api.example/v1/user/")
                .resetPassword(mobile, verificationCode, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SaaSLoginBaseBean>() {
                               @Override
                               public void accept(SaaSLoginBaseBean bean) throws Exception {
                                   // On success the page is hidden and a toast is shown, both only
                                   // when a callback was given. A failed or null body shows the
                                   // page again, with the server's message or the network-error
                                   // text.
                                   if (bean != null) {
                                       if (bean.isSuccess()) {
                                           if (callback != null) {
                                               callback.onFailure();
                                               callback.onPageHide();

                                               ToastUtils.showToast(activity, activity.getString(R.string.toast_reset_password_success));
                                           }
                                           return;
                                       }
                                       if (callback != null) {
                                           callback.onFailure();
                                           callback.onPageShow();
                                       }

                                       ToastUtils.showPlainToast(activity, bean.getError_msg());
                                       return;
                                   }
                                   if (callback != null) {
                                       callback.onFailure();
                                       callback.onPageShow();
                                   }
                                   ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
                               }
                           }
                        , new RetrievePasswordErrorHandler(this, callback));
        // If the manager is already destroyed, this add disposes the reset request at once.
        disposables.add(resetDisposable);
    }

}
