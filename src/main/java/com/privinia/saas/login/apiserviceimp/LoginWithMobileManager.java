/*
 * Drives a phone-number login in two stages: login requests a verification code through
 * getMobileCode, and sendCode submits the received code through quickLogin. The constructor
 * fetches the captcha switch config, whose result can set captchaType. When the code request
 * answers with error 110110, that type picks either a picture captcha dialog or the geetest flow
 * of CaptchaHandler, and verified geetest values come back through the CaptchaCallback methods to
 * re-run login. After a successful quickLogin the session is saved, a redirect event may be
 * posted, and once the risk check lets it go on, user info is fetched and reported to
 * LoginResultCallback. Every request's Disposable sits in one CompositeDisposable, disposed when
 * the host activity reaches ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.sdk.GT3ErrorBean;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.data.DialogResultBean;
import com.privinia.saas.login.data.UserInfoResponse;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import java.net.URLDecoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import base.common.user.session.MediaAdapter;
import base.common.login.module.captcha.CaptchaHandler;
import base.common.login.module.event.LoginRedirectEvent;
import app.login.callback.LoginResultCallback;
import app.login.callback.RetryableLoginCallback;
import app.login.callback.TextCallback;
import app.login.callback2.MobileLoginErrorHandler;
import app.login.callback2.MobileLoginCancelErrorHandler;
import app.login.callback2.MobileCaptchaCallback;
import app.login.callback2.MobileLoginFailureHandler;
import app.login.callback2.MobileCheckConsumer;
import app.login.callback2.EmptyMobileErrorConsumer;
import app.login.api.LoginApi;
import app.net.file.FileRequest;
import app.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginWithMobileManager implements CaptchaHandler.CaptchaCallback, LifecycleObserver {

    public FragmentActivity activity;
    /**
     * Sent as a string to getMobileCode. 0 picks one success toast and any other value the other,
     * matching sendCode, where 0 maps to "msg" and anything else to "voice".
     */
    public int loginType;
    public String phoneNumber;
    public CaptchaHandler captchaManager;
    /**
     * Stays empty until the config result sets it through captchaTypeCallback. Only the exact
     * value "text" selects the picture dialog; anything else, empty included, selects geetest.
     */
    public String captchaType = "";
    /**
     * Reset by startLogin and set only once the picture dialog opens, so a second 110110 in the
     * same attempt is treated as a wrong captcha entry.
     */
    public boolean captchaShown;
    /**
     * Replaced by each startLogin, and every use of it is null-checked.
     */
    public RetryableLoginCallback uiCallback;
    public final CompositeDisposable disposables;
    public Disposable configDisposable;
    /**
     * Each single-slot field is disposed before it is replaced, so at most one request of each
     * kind stays live, while the composite still holds the old ones.
     */
    public Disposable loginDisposable;
    public Disposable sendCodeDisposable;
    public Disposable userInfoDisposable;

    ////////////////////////////////////////////////////////////
    //  初始化配置
    ////////////////////////////////////////////////////////////
    public LoginWithMobileManager(FragmentActivity activity) {
        this.activity = activity;
        this.disposables = new CompositeDisposable();
        captchaManager = new CaptchaHandler(activity, this);
        TextCallback captchaTypeCallback = new TextCallback() {
            @Override
            public void onText(String value) {
                captchaType = value;
            }
        };
        if (configDisposable != null) {
            configDisposable.dispose();
        }
        // Success goes to MobileCheckConsumer together with captchaTypeCallback, the only shown
        // path that changes captchaType. Errors go to EmptyMobileErrorConsumer.
        configDisposable = FileRequest.createService(LoginApi.class, "https://api.service.example/v1/user/").checkCaptchaSwitch(MediaAdapter.getDeviceToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MobileCheckConsumer(LoginWithMobileManager.this, captchaTypeCallback), new EmptyMobileErrorConsumer(LoginWithMobileManager.this));
        disposables.add(configDisposable);
        // Registered after disposables is created, so the ON_DESTROY handler always has a
        // composite to dispose.
        activity.getLifecycle().addObserver(this);
    }

    ////////////////////////////////////////////////////////////
    //  销毁操作
    ////////////////////////////////////////////////////////////
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Cancels any config, code, login or user-info request still running. A disposed
        // CompositeDisposable also disposes anything added later, so requests started after
        // destroy are cancelled at once.
        disposables.dispose();
    }

    /**
     * Reads the field at call time, so it returns the callback from the latest startLogin, or null
     * before the first one.
     */
    public static RetryableLoginCallback getUiCallback(LoginWithMobileManager manager) {
        return manager.uiCallback;
    }

    ////////////////////////////////////////////////////////////
    //  获取验证码
    ////////////////////////////////////////////////////////////
    public void startLogin(int type, String number, RetryableLoginCallback callBack) {
        // Stores the state that login and its response handler read. Clearing captchaShown makes
        // the first 110110 of a new attempt open a captcha instead of reporting a wrong entry. The
        // four empty strings mean no captcha answer yet.
        this.loginType = type;
        this.phoneNumber = number;
        this.uiCallback = callBack;
        this.captchaShown = false;
        login("", "", "", "");
    }

    /**
     * Callers fill either captchaText or the three geetest values and leave the rest empty. For
     * example, startLogin sends all four empty, and onCaptchaVerified sends an empty text plus the
     * geetest triple.
     */
    public final void login(String captchaText, String geetestChallenge, String geetestValidate, String geetestSecCode) {
        // Drops a previous code request so its late response cannot fire toasts or callbacks after
        // a newer one starts.
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (uiCallback != null) {
            uiCallback.onStart();
        }
        // The request runs on the io scheduler and the handler on the main thread, so the toasts
        // and UI callbacks below run on the UI thread. Request errors go to
        // MobileLoginErrorHandler.
        loginDisposable = FileRequest.createService(LoginApi.class, "https://api.service.example/v1/user/").getMobileCode(phoneNumber, "login", String.valueOf(loginType), captchaText, geetestChallenge, geetestValidate, geetestSecCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean != null) {
                if (bean.isSuccess()) {
                    if (uiCallback != null) {
                        // A successful send reports onFailure and then onRetry to the UI callback.
                        uiCallback.onFailure();
                        uiCallback.onRetry();
                    }
                    if (loginType == 0) {
                        ToastUtils.showPlainToast(activity, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                    } else {
                        ToastUtils.showPlainToast(activity, "\u8bf7\u6ce8\u610f\u63a5\u542c\u7535\u8bdd");
                    }
                } else if ("110110".equals(bean.getError_code())) {
                    // a captcha has to be passed first: picture captcha for "text", geetest otherwise
                    if (captchaShown) {
                        // This branch is reached when the server rejects the picture answer. After
                        // a geetest flow, captchaShown stays false, so a repeat 110110 restarts
                        // geetest instead.
                        if (uiCallback != null) {
                            uiCallback.onFailure();
                        }
                        ToastUtils.showPlainToast(activity, "\u9a8c\u8bc1\u7801\u8f93\u5165\u9519\u8bef");
                    } else if (!TextUtils.isEmpty(captchaType)) {
                        // Only "text" opens the picture dialog. For example, "slide" or a
                        // still-empty type both go to geetest.
                        if (captchaType.equals("text")) {
                            // The dialog's answer goes to a MobileCaptchaCallback built on this
                            // manager, and the UI callback gets onFailure while the dialog is up.
                            new PictureCaptchaDialogFragment(activity, new MobileCaptchaCallback(this)).show();
                            captchaShown = true;
                            if (uiCallback != null) {
                                uiCallback.onFailure();
                            }
                        } else {
                            // CaptchaHandler was built with this manager as its callback, so the
                            // geetest outcome arrives in the on-Captcha methods below.
                            captchaManager.geetestUtils.startCustomFlow();
                        }
                    } else {
                        captchaManager.geetestUtils.startCustomFlow();
                    }
                } else {
                    if (uiCallback != null) {
                        uiCallback.onFailure();
                    }
                    // Any other error code shows the server's own message.
                    ToastUtils.showPlainToast(activity, bean.getError_msg());
                }
            } else {
                if (uiCallback != null) {
                    uiCallback.onFailure();
                }
                ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
            }
        }, new MobileLoginErrorHandler(LoginWithMobileManager.this));
        // Tracked so onDestroy can still cancel it. Disposing loginDisposable alone does not
        // remove it from the composite.
        disposables.add(loginDisposable);
    }

    /**
     * Only reports onFailure and ignores the result string; the retry with geetest values comes
     * from onCaptchaVerified.
     */
    @Override
    public void onCaptchaResult(String captchaResult) {
        if (uiCallback != null) {
            uiCallback.onFailure();
        }
    }

    @Override
    public void onCaptchaError(GT3ErrorBean errorBean) {
        if (uiCallback != null) {
            uiCallback.onFailure();
        }
        ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_geetest_fails));
    }

    /**
     * Mirrors the onStart that login sends when a request begins.
     */
    @Override
    public void onCaptchaOpen() {
        if (uiCallback != null) {
            uiCallback.onStart();
        }
    }

    /**
     * A toast appears only for type -1: the given message, or the network error text when that
     * message is empty. For example, type -1 with "" shows the network error, while type 0 only
     * gets onFailure.
     */
    @Override
    public void onCaptchaFail(int type, String message) {
        if (uiCallback != null) {
            uiCallback.onFailure();
        }
        if (type == -1) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showPlainToast(activity, message);
            } else {
                ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
            }
        }
    }

    /**
     * Re-runs login with an empty picture text and the geetest challenge, validate and seccode,
     * keeping the number and type from startLogin. A null result ends with onFailure.
     */
    @Override
    public void onCaptchaVerified(DialogResultBean resultBean) {
        if (resultBean != null) {
            login("", resultBean.getGeetest_challenge(), resultBean.getGeetest_validate(), resultBean.getGeetest_seccode());
        } else {
            if (uiCallback != null) {
                uiCallback.onFailure();
            }
        }
    }

    @Override
    public void onCaptchaStatus(int statusCode) {
        if (uiCallback != null) {
            uiCallback.onFailure();
        }
    }

    ////////////////////////////////////////////////////////////
    //  验证码登录
    ////////////////////////////////////////////////////////////
    public void sendCode(final String number, int type, final String captcha, final LoginResultCallback resultCallback) {
        // Uses its own number and type arguments, not the phoneNumber and loginType fields;
        // captcha is the code the user received.
        if (resultCallback != null) {
            resultCallback.onStart();
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        // type 0 sends "msg", and any other value, e.g. 1, sends "voice". Errors go to
        // MobileLoginCancelErrorHandler.
        sendCodeDisposable = FileRequest.createService(LoginApi.class, "https://api.service.example/v1/user/").quickLogin(number, captcha, type == 0 ? "msg" : "voice").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            if (bean != null) {
                // Success needs both the flag and a non-null data object. Otherwise the server
                // message is shown, and the callback gets onFailure then onLoginCancel.
                if (bean.isSuccess() && bean.getData() != null) {
                    // The number is kept in the device cache only when it is non-empty.
                    if (!TextUtils.isEmpty(number)) {
                        new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_user_last_login_telephone", number);
                    }
                    // The session is saved before the redirect and user-info steps below.
                    MediaAdapter.saveSession(activity, bean.getData().getSess());
                    // pwd_status 1 triggers onComplete and a redirect event with a percent-decoded
                    // URL; for example, "a%2Fb" becomes "a/b". An exception thrown here, such as
                    // from decoding, reaches the error consumer, since RxJava routes handler
                    // exceptions there. The user-info step still follows either way.
                    if (bean.getData().getPwd_strlength() != null && bean.getData().getPwd_strlength().getPwd_status() == 1) {
                        resultCallback.onComplete();
                        String redirectUrl = URLDecoder.decode(bean.getData().getRedirect_to(), "UTF-8");
                        EventBus.getDefault().post(new LoginRedirectEvent(LoginRedirectEvent.TYPE_REDIRECT, redirectUrl));
                    }
                    // A login sent to the risk page goes on once that page is closed.
                    LoginHelper.afterRiskCheck(() -> {
                        // A new risk-check continuation cancels the previous user-info request, so
                        // only one stays alive.
                        if (userInfoDisposable != null) {
                            userInfoDisposable.dispose();
                        }
                        // No schedulers are set here, so threading follows the observable from
                        // getUserInfo. Each branch below that reports gives onFailure before
                        // onLoginCancel or onLoginSuccess.
                        userInfoDisposable = MediaAdapter.getUserInfo().subscribe(new Consumer<Pair<UserInfoResponse, String>>() {
                            @Override
                            public void accept(Pair<UserInfoResponse, String> result) {
                                // A missing response ends silently, with no callback at all.
                                if (result == null || result.first == null) {
                                    return;
                                }
                                // A logout flag of "1" discards the session just saved and reports
                                // a cancel.
                                if ("1".equals(result.first.getLogout())) {
                                    MediaAdapter.clearSession();
                                    if (resultCallback != null) {
                                        resultCallback.onFailure();
                                        resultCallback.onLoginCancel();
                                    }
                                } else if (result.first.isSuccess() && result.first.getData() != null) {
                                    // Stores the account, and the pair's second value as token,
                                    // before reporting success.
                                    MediaAdapter.saveAccount(result.first.getData().getAccount());
                                    MediaAdapter.saveToken(result.second);
                                    if (resultCallback != null) {
                                        resultCallback.onFailure();
                                        resultCallback.onLoginSuccess(result.first.getData().getAccount());
                                    }
                                } else {
                                    if (resultCallback != null) {
                                        resultCallback.onFailure();
                                        resultCallback.onLoginCancel();
                                    }
                                    ToastUtils.showPlainToast(activity, result.first.getError_msg());
                                }
                            }
                        }, new MobileLoginFailureHandler(LoginWithMobileManager.this, resultCallback));
                        disposables.add(userInfoDisposable);
                    });
                } else {
                    if (resultCallback != null) {
                        resultCallback.onFailure();
                        resultCallback.onLoginCancel();
                    }
                    ToastUtils.showPlainToast(activity, bean.getError_msg());
                }
            } else {
                // A null quickLogin body is treated as a network failure.
                if (resultCallback != null) {
                    resultCallback.onFailure();
                    resultCallback.onLoginCancel();
                }
                ToastUtils.showPlainToast(activity, activity.getString(R.string.toast_network_error));
            }
        }, new MobileLoginCancelErrorHandler(LoginWithMobileManager.this, resultCallback));
        disposables.add(sendCodeDisposable);
    }
}
