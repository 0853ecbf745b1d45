// Stand-in for the Umeng common SDK utilities (closed-source, not served): the main-process check, done for real.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process helpers of the Umeng SDK.
 */
public class UMUtils {

    /**
     * Whether the current process is the app's main process, whose name is the package name.
     */
    public static boolean isMainProgress(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return context.getPackageName().equals(android.app.Application.getProcessName());
    }
}
