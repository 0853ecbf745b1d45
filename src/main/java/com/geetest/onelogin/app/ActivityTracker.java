/*
 * Tracks the app's activities and whether it is in the foreground, once registerLifecycle has
 * hooked a lifecycle callback into the Application. The callback keeps a newest-first list of
 * created activities and updates the shared foreground flag from a count of started activities.
 * getTopAliveActivity reads that list and returns null until registration has run.
 */
package com.geetest.onelogin.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.geetest.onelogin.util.Logger;

import java.util.LinkedList;

/**
 * App activity 管理器
 */
public class ActivityTracker {

    public volatile static ActivityTracker instance;
    public LinkedList<Activity> activities = null;
    public boolean foreground = false;

    /**
     * 获取 App 活动的 activity 单例
     *
     * @return ActivityTracker
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance, and the volatile field publishes the finished object.
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 注册全生命周期监听器
     *
     * @param application Application
     */
    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        // A fresh list is made on each registration, so activities stays null until this runs.
        activities = new LinkedList<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            public int startedCount = 0;
            public boolean changingConfigurations = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The newest activity goes at the head, and past 100 entries the oldest is
                // dropped, so the 101st creation evicts the earliest one still held.
                activities.addFirst(activity);
                if (activities.size() > 100) {
                    activities.removeLast();
                }
                String message = "onActivityCreated activity=" + activity;
                Logger.debug(Logger.LOG_TAG, message);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // The flag turns true only when the count goes from 0 to 1. After a rotation, the
                // stop marked the change as a configuration change, so the flag was never cleared.
                if (startedCount == 1 && !changingConfigurations) {
                    foreground = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 配置变更（如旋转）导致的 stop 不视为进入后台
                changingConfigurations = activity.isChangingConfigurations();
                // Stopping the last activity for a configuration change leaves the count at 0 but
                // keeps foreground true.
                startedCount--;
                if (startedCount == 0 && !changingConfigurations) {
                    foreground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // An activity already evicted by the 100-entry cap is simply not found here.
                activities.remove(activity);
                String message = "onActivityDestroyed activity=" + activity;
                Logger.debug(Logger.LOG_TAG, message);
            }
        });
    }

    /**
     * 获取最后一个最顶层未结束的 Activity
     *
     * @return Activity
     */
    public Activity getTopAliveActivity() {
        Activity activity;
        if (activities != null && activities.size() > 0) {
            int index = 0;
            // Walks from the newest entry and returns the first activity that is not finishing, or
            // null if every entry is finishing.
            do {
                activity = activities.get(index);
                String message = "getTopAliveActivity index=" + index + ", size=" + activities.size() + ", activity=" + activity;
                Logger.verbose(Logger.LOG_TAG, message);
                if (!activity.isFinishing()) {
                    return activity;
                }
                index++;
            } while (activity.isFinishing() && index < activities.size());
        }
        return null;
    }

}
