package com.geetest.onelogin.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * App 工具类
 */
public class AppUtils {

    public static Context appContext;

    /**
     * 初始化上下文环境
     *
     * @param context 上下文
     */
    public static void initContext(Context context) {
        if (context == null) {
            // With no context given, fall back to the reflective lookup. This may leave appContext
            // null.
            appContext = getApplicationContext();
        } else {
            // Keep the application context rather than the caller's, so an Activity isn't retained
            // statically.
            appContext = context.getApplicationContext();
        }
    }

    public static void clearContext() {
        appContext = null;
    }

    /**
     * 是否是主线程
     *
     * @return true-主线程，false-非主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 判断进程是否是主进程
     *
     * @return true-主进程，false-非主进程
     */
    public static boolean isMainProcess() {
        // Requires appContext to be set first; otherwise this dereferences null.
        String packageName = appContext.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        // An unreadable or empty process name is treated as the main process.
        return TextUtils.isEmpty(processName) || processName.equals(packageName);
    }

    /**
     * 获取 Application 的 Context
     *
     * @return Context
     */
    public static Context getApplicationContext() {
        if (appContext == null) {
            try {
                @SuppressLint("PrivateApi") Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
                // currentActivityThread is static, so the invoke target is ignored. Any reflection
                // failure is caught and leaves appContext unchanged.
                Object activityThread = activityThreadClazz.getDeclaredMethod("currentActivityThread").invoke(activityThreadClazz);
                if (activityThread != null) {
                    Method method = activityThread.getClass().getDeclaredMethod("getApplication");
                    Context context = (Context) method.invoke(activityThread);
                    if (context != null) {
                        appContext = context;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return appContext;
    }

    /**
     * 读取进程名称
     *
     * @param pid 进程号
     * @return 进程名称
     */
    public static String readProcessName(int pid) {
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline is NUL-separated with no newline, so this reads the whole content. Trim
            // removes surrounding whitespace only.
            String processName = bf.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null on any read failure, which isMainProcess counts as the main process.
        return null;
    }

}
