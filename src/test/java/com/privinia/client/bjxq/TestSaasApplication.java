/*
 * Pauses and tears down any Glide instance left from an earlier test before the app's own startup
 * runs, then points ARouter's static context fields at this instance. Both steps reach private
 * static fields by reflection.
 */
package com.privinia.client.bjxq;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application Robolectric starts for each test in place of SaasApplication (its "Test" name).
 * ARouter initialises once per JVM and keeps the first test's Application, which routes without a
 * context start from; each test's own Application takes its place, as a new process would. Glide,
 * likewise, would keep the first test's Application and its disk cache: it starts anew with each
 * test's Application, once the screens that earlier tests left open stopped loading into it.
 */
public class TestSaasApplication extends SaasApplication {

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field glide = Glide.class.getDeclaredField("glide");
            java.lang.reflect.Field managers = Glide.class.getDeclaredField("managers");
            glide.setAccessible(true);
            managers.setAccessible(true);
            if (glide.get(null) != null) {
                // Glide's list of managers is copied first, so the loop does not walk the list
                // Glide itself holds.
                for (RequestManager manager : new ArrayList<>((List<RequestManager>) managers.get(glide.get(null)))) {
                    manager.pauseRequests();
                }
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops startup here rather than letting the test run
            // against a previous test's state.
            throw new IllegalStateException(e);
        }
        Glide.tearDown();
        // This runs after tearDown, so any Glide use during app startup builds a fresh instance
        // for this Application. It also runs before the loop below, so the loop's values replace
        // whatever ARouter kept.
        super.onCreate();
        try {
            for (Class<?> type : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
                java.lang.reflect.Field context = type.getDeclaredField("mContext");
                context.setAccessible(true);
                // Each mContext is static, so the field is set with a null receiver.
                context.set(null, this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
