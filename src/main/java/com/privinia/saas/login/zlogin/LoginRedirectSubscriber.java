/*
 * Keeps one app-wide EventBus subscriber that turns both kinds of redirect event into the same
 * risk page; both handlers run on the main thread and forward the event's url.
 */
package com.privinia.saas.login.zlogin;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;
import app.lib.login.saas.event.RedirectEvent;
import base.common.login.module.event.LoginRedirectEvent;

/**
 * Opens the risk page (LoginRiskHybridActivity) over the current screen for a login that the
 * server sends there, wherever the login was made: the login screen, its account screen or the
 * login sheet. The one subscriber lives as long as the app; the app's start registers it.
 */
public class LoginRedirectSubscriber {

    /**
     * The single instance that is registered and later matched by isRegistered.
     */
    public static final LoginRedirectSubscriber INSTANCE = new LoginRedirectSubscriber();

    public static void register() {
        // EventBus throws when an already registered subscriber registers again, so a repeated
        // call is skipped.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /**
     * A password login that the server sends to a risk page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedirect(RedirectEvent event) {
        openRiskPage(event.url);
    }

    /**
     * A mobile or one-click login that the server sends to a risk page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRedirect(LoginRedirectEvent event) {
        openRiskPage(event.url);
    }

    public final void openRiskPage(String url) {
        // Uses the application context, which is not an activity, so the page must start in a new
        // task via FLAG_ACTIVITY_NEW_TASK. The risk flag is set before the page starts.
        Context context = AppContextHolder.context;
        LoginHelper.setRiskChecking(context, true);
        context.startActivity(new Intent(context, LoginRiskHybridActivity.class).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
