/*
 * Runs a one-tap login. startOneLogin asks OneLoginHelper for a token and hands the outcome to an
 * OneLoginResultListener built with this manager, the activity and the callback. handleResponse
 * processes a OneLoginResponse: it saves the session and posts a redirect event when the password
 * status asks for one. Once the risk check lets it go on, it fetches user info and reports success
 * or cancel to the callback. The user-info subscription sits in a CompositeDisposable, disposed
 * when the host activity reaches ON_DESTROY.
 */
package com.privinia.saas.login.apiserviceimp;

import android.app.Activity;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.geetest.onelogin.OneLoginHelper;
import com.privinia.saas.login.data.OneLoginResponse;
import com.privinia.saas.login.data.UserInfoResponse;

import java.net.URLDecoder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.core.user.login.LoginHelper;
import base.common.user.session.MediaAdapter;
import base.common.login.module.event.LoginRedirectEvent;
import app.login.callback.LoginResultCallback;
import app.login.callback2.OneLoginErrorHandler;
import app.login.callback2.OneLoginResultListener;
import app.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginWithOneLoginManager implements LifecycleObserver{

    /**
     * Used for saving the session and for the toast on the user-info path, and its lifecycle ends
     * pending requests.
     */
    public FragmentActivity activity;
    public final CompositeDisposable disposables;
    public Disposable loginDisposable;
    public Disposable userInfoDisposable;

    ////////////////////////////////////////////////////////////
    //  初始化配置
    ////////////////////////////////////////////////////////////

    public LoginWithOneLoginManager(FragmentActivity activity) {
        this.activity = activity;
        this.disposables = new CompositeDisposable();
        // Registered after disposables is created, so onDestroy always has a composite to dispose.
        activity.getLifecycle().addObserver(this);

    }

    ////////////////////////////////////////////////////////////
    //  销毁操作
    ////////////////////////////////////////////////////////////
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Cancels a user-info request still running; anything added to the composite afterwards is
        // disposed at once.
        disposables.dispose();
    }

    /**
     * Returns the activity given to the constructor, not the one passed to startOneLogin.
     */
    public static FragmentActivity getActivity(LoginWithOneLoginManager manager) {
        return manager.activity;
    }

    ////////////////////////////////////////////////////////////
    //  一键登录
    ////////////////////////////////////////////////////////////
    public void startOneLogin(Activity activity, LoginResultCallback loginResultCallback) {
        // loginResultCallback is called without a null check, so it must be non-null.
        loginResultCallback.onStart();
        OneLoginHelper.with().requestToken(new OneLoginResultListener(LoginWithOneLoginManager.this, activity, loginResultCallback));
    }

    /**
     * Two activities are in play: the parameter is used only for the failure toast, while the
     * field is used for the session and the user-info toast. The method declares Exception because
     * URLDecoder.decode can throw UnsupportedEncodingException.
     */
    public void handleResponse(LoginResultCallback callback,Activity activity,
                                             OneLoginResponse response) throws Exception{
        // onFailure is sent first for every response, success or not, before any branch runs.
        callback.onFailure();
        if (response.isSuccess()) {
            MediaAdapter.saveSession(LoginWithOneLoginManager.this.activity, response.getData().getSess());
            // pwd_status 1 posts a redirect event with the percent-decoded URL. Unlike the mobile
            // flow, no onComplete is sent, and the user-info step still follows.
            if (response.getData().getPwd_strlength() != null && response.getData().getPwd_strlength().getPwd_status() == 1) {
                String redirectUrl = URLDecoder.decode(response.getData().getRedirect_to(), "UTF-8");
                EventBus.getDefault().post(new LoginRedirectEvent(LoginRedirectEvent.TYPE_REDIRECT, redirectUrl));
            }
            // A login sent to the risk page goes on once that page is closed.
            LoginHelper.afterRiskCheck(() -> {
                // Cancelling the previous user-info request keeps only one alive.
                if (userInfoDisposable != null) {
                    userInfoDisposable.dispose();
                }
                userInfoDisposable = MediaAdapter.getUserInfo().subscribe(new Consumer<Pair<UserInfoResponse, String>>() {
                    @Override
                    public void accept(Pair<UserInfoResponse, String> result) {
                        // A missing response returns without any callback.
                        if (result == null || result.first == null) {
                            return;
                        }
                        // A logout flag of "1" clears the session just saved and reports a cancel.
                        if ("1".equals(result.first.getLogout())) {
                            MediaAdapter.clearSession();
                            if (callback != null) {
                                callback.onLoginCancel();
                            }
                        } else if (result.first.isSuccess() && result.first.getData() != null) {
                            // Stores the account, and the pair's second value as token, before
                            // reporting success.
                            MediaAdapter.saveAccount(result.first.getData().getAccount());
                            MediaAdapter.saveToken(result.second);
                            if (callback != null) {
                                callback.onLoginSuccess(result.first.getData().getAccount());
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoginCancel();
                            }
                            // Any other response cancels and shows the server message on the
                            // stored activity.
                            ToastUtils.showPlainToast(LoginWithOneLoginManager.this.activity, result.first.getError_msg());
                        }
                    }
                }, new OneLoginErrorHandler(LoginWithOneLoginManager.this, callback));
                // Tracked so onDestroy cancels it.
                disposables.add(userInfoDisposable);
            });
        } else {
            // A failed response only shows the server message; the callback gets nothing beyond
            // the earlier onFailure.
            ToastUtils.showPlainToast(activity, response.getError_msg());
        }
    }
}
