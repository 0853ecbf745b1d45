package com.privinia.client.bjxq;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.bumptech.glide.Glide;

/**
 * The Application Robolectric starts for each test in place of SaasApplication (its "Test" name).
 * ARouter initialises once per JVM and keeps the first test's Application, which routes without a
 * context start from; each test's own Application takes its place, as a new process would. Glide,
 * likewise, would keep the disk cache of the first test's Application: it starts anew with each.
 */
public class TestSaasApplication extends SaasApplication {

    @Override
    public void onCreate() {
        Glide.tearDown();
        super.onCreate();
        try {
            for (Class<?> type : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
                java.lang.reflect.Field context = type.getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
