/*
 * Reads the request from the launching Intent, lets the subclass set up its SDK, then dispatches
 * by request type; each branch must end with setResult and finish. Defaults finish at once, so a
 * subclass overrides only what its platform supports, and off-thread results return through
 * SocialHandler on the main looper.
 */
package com.privinia.client.android.socialsdk.platforms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialFeatureBaseBean;
import com.privinia.client.android.socialsdk.bean.TargetMiniProgramReqBean;

import java.lang.ref.WeakReference;

/**
 * Base of the invisible Activities that carry one request (sign-in, share or mini program, the
 * Intent extra "key_intent_social_bean") to a platform's SDK and answer the caller with an
 * Activity result. Work done off the main thread reports back through {@link #handler}.
 */
public abstract class BaseSocialSDKIntermediateActivity extends Activity {

    public SocialFeatureBaseBean bean;
    public SocialHandler handler;
    /**
     * Set once a worker that will report through the handler has started.
     */
    public boolean taskStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onInit and dispatch so a subclass can hand it to a worker from either.
        handler = new SocialHandler(this);
        // Null when the extra is missing; no branch then matches and the Activity finishes with
        // the default canceled result.
        bean = getIntent().getParcelableExtra("key_intent_social_bean");
        onInit();
        // The three request classes are siblings, so the order of checks is free; subclasses such
        // as SocialAuthGotWXCodeBean still take their parent's branch.
        if (bean instanceof SocialAuthReqBean) {
            authorize((SocialAuthReqBean) bean);
        } else if (bean instanceof TargetMiniProgramReqBean) {
            launchMiniProgram((TargetMiniProgramReqBean) bean);
        } else if (bean instanceof ContentShareBaseBean) {
            share((ContentShareBaseBean) bean);
        } else {
            finish();
        }
    }

    /**
     * Sets up the platform's SDK before the request is handled.
     */
    public void onInit() {
    }

    public void authorize(SocialAuthReqBean request) {
        // Default for a platform without sign-in; it is the same code QQ's listener sets in
        // onError.
        setResult(16711938);
        finish();
    }

    public void share(ContentShareBaseBean request) {
        setResult(16712194);
        finish();
    }

    public void launchMiniProgram(TargetMiniProgramReqBean request) {
        setResult(16712450);
        finish();
    }

    /**
     * Handles what a worker posted to {@link #handler}, on the main thread.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so no worker result reaches a destroyed Activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Passes messages to the Activity while it is alive.
     */
    public static class SocialHandler extends Handler {
        private final WeakReference<BaseSocialSDKIntermediateActivity> activityRef;

        public SocialHandler(BaseSocialSDKIntermediateActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseSocialSDKIntermediateActivity activity = activityRef.get();
            // The weak reference keeps a pending message from holding the Activity; isDestroyed
            // covers the time between destroy and collection.
            if (activity != null && !activity.isDestroyed()) {
                activity.handleMessage(msg);
            }
        }
    }
}
