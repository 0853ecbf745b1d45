/*
 * Reacts to one login attempt started from MainActivity: on success it switches the activity to
 * the feature index given at construction, cancel does nothing, and the start, failure and
 * completion events call ViewCallbackHelper's clear, attach and detach with this handler.
 */
package app.main.ui;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.saas.login.data.UserBaseInfoBean;

import app.login.callback.LoginResultCallback;
import app.login.callback.ViewCallbackHelper;

public class LoginResultHandler implements LoginResultCallback {
    public final MainActivity activity;
    public final int position;

    public LoginResultHandler(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    @Override
    public void onLoginSuccess(UserBaseInfoBean userBaseInfoBean) {
        this.activity.setFeatureIndex(this.position);
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onComplete() {
        ViewCallbackHelper.detach(this);
    }

    @Override
    public void onFailure() {
        ViewCallbackHelper.attach(this);
    }

    @Override
    public void onStart() {
        ViewCallbackHelper.clear(this);
    }
}
