/*
 * Tracks live activities and fans their lifecycle events out to ActivityListener instances. Once
 * ARouter calls init, the provider registers for the application's activity lifecycle callbacks.
 * Each callback maps to an event code and goes through dispatchLifecycle. That method first
 * notifies each non-null listener, then keeps activityStack in step: a destroyed activity is
 * removed, and any other event adds the activity if it is absent. Each activity thus appears at
 * most once, in the order first seen.
 */
package rennotor.service.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Stack;

import rennotor.service.api.ActivityService;

@Route(path = "/rennotor/service/activityManager", extras = 9)
public class ActivityManagerProvider implements IProvider, ActivityService, Application.ActivityLifecycleCallbacks {

    /**
     * Example: A created gives [A]; B created gives [A, B]; A resumed leaves it unchanged; B
     * destroyed gives [A].
     */
    public Stack<ActivityRecord> activityStack;
    /**
     * While null, dispatch only updates the stack.
     */
    public List<ActivityListener> listeners;

    public ActivityManagerProvider() {
        activityStack = new Stack<>();
    }

    /**
     * Activities created before this runs are not tracked until their next non-destroy event,
     * which then adds them.
     */
    @Override
    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchLifecycle(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLifecycle(activity, 128);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLifecycle(activity, 16);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLifecycle(activity, 8);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        dispatchLifecycle(activity, 64);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLifecycle(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLifecycle(activity, 32);
    }

    // event: 1 created, 4 started, 8 resumed, 16 paused, 32 stopped, 64 save state, 128 destroyed
    public void dispatchLifecycle(Activity activity, int event) {
        // 0 matches no callback and returns before touching the stack. A combined code such as 3
        // reaches no listener case but still adds the activity.
        if (event == 0) return;

        // 1.唤起listener
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                if (listener == null) continue;
                switch (event) {
                    case 1:
                        listener.onCreated(activity);
                        break;
                    case 4:
                        listener.onStarted(activity);
                        break;
                    case 8:
                        listener.onResumed(activity);
                        break;
                    case 16:
                        listener.onPaused(activity);
                        break;
                    case 32:
                        listener.onStopped(activity);
                        break;
                    case 64:
                        listener.onSaveInstanceState(activity);
                        break;
                    case 128:
                        listener.onDestroyed(activity);
                        break;
                }
            }
        }

        // 2.保存/删除activity
        if (event == 128) {
            // Compares by identity. The loop breaks right after remove, so the fail-fast iterator
            // never advances over the modified stack.
            for (ActivityRecord record : activityStack) {
                if (record.activity == activity) {
                    activityStack.remove(record);
                    break;
                }
            }
        } else {
            boolean contains = false;
            for (ActivityRecord record : activityStack) {
                if (record.activity == activity) {
                    contains = true;
                    break;
                }
            }
            // New activities go on top of the stack.
            if (!contains) {
                ActivityRecord record = new ActivityRecord();
                record.activity = activity;
                activityStack.add(record);
            }
        }
    }

    /**
     * Holds the activity until its destroy event removes the record.
     */
    private class ActivityRecord {
        public Activity activity;
    }
}
