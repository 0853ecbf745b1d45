/*
 * Static helpers for screen metrics, unit conversion, process checks and device identifiers.
 * Identifiers are cached in the private "device_sp" preferences through savePreference and
 * getPreference. getDeviceId stores the telephony id under imeiKey. getUniqueId falls back from
 * that id to the Android ID, then to a stored or newly generated random id under deviceIdKey, and
 * returns the result only after LoginHelper.encode. savePreference removes a key instead of
 * storing an empty value, so an empty identifier is never cached.
 */
package app.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import app.core.user.login.LoginHelper;

public class DeviceUtils {
    public static String deviceIdKey = "device_device_id";
    public static String defaultDeviceIdKey = "default_device_id";
    /**
     * Key under which getDeviceId caches its result.
     */
    public static String imeiKey = "device_imei";

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (w == null) {
            // Without a window service this falls back to resource metrics, which may leave out
            // system bars. The real metrics read below include them, so the two paths can return
            // different heights on the same device.
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        Display display = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取IMEI
     */
    public static String getDeviceId(final Context context) {
        // A cached non-empty value is returned without checking the permission again.
        String imei = getPreference(context, imeiKey);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        try {
            // 检查权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the phone-state permission this returns empty and caches nothing.
                return "";
            }

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String deviceId = telephonyManager.getDeviceId();

            String uniqID = deviceId;
            if (TextUtils.isEmpty(uniqID)) {
                // Falls back to the SIM serial when the device id is empty.
                uniqID = telephonyManager.getSimSerialNumber();
            }

            if (!TextUtils.isEmpty(uniqID)) {
                boolean areAllZeros = true;
                // Flags ids made only of '0' characters, such as "000000", which are then treated
                // as having no id.
                for (int i = 0; i < uniqID.length(); i++) {
                    if (!"0".equals(String.valueOf(uniqID.charAt(i)))) {
                        areAllZeros = false;
                    }
                }

                if (areAllZeros) {
                    uniqID = "";
                }

            } else {
                uniqID = "";
            }

            // An empty result removes the key, so the next call queries telephony again.
            savePreference(context, imeiKey, uniqID);

            return uniqID;
        } catch (Exception ignored) {
        }

        // Reached when telephony throws. The result is empty and nothing is cached.
        return "";
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running-process list. Returns empty when the list
        // is unavailable or holds no match.
        int pid = android.os.Process.myPid();

        ActivityManager manage = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runList = manage != null ? manage.getRunningAppProcesses() : null;
        if (runList == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        return "";
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isMainProcess(Context context) {
        // A null context or an unknown process name counts as the main process.
        if (context == null || TextUtils.isEmpty(DeviceUtils.getCurrentProcessName(context))) {
            return true;
        }

        // Only a process whose name equals the package name counts as main; processes declared
        // under other names return false.
        return TextUtils.equals(context.getPackageName(), DeviceUtils.getCurrentProcessName(context));
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates the result: 1080 px at density 2.75 is 392.7, which gives 392 dp.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    public static String getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Without the service the MemoryInfo keeps its default of zero, so zero bytes is what gets
        // formatted.
        if (am != null) am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * 获取设备唯一标识
     */
    public static String getUniqueId(Context context) {
        // Tries the telephony id, then the Android ID, then the stored random id, then a new
        // random id. Only the random id is stored by this method.
        String id = getDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = getPreference(context, deviceIdKey);
            if (TextUtils.isEmpty(id)) {
                // Saved so that later calls return the same id until the preferences are cleared.
                id = generateRandomId();
                savePreference(context, deviceIdKey, id);
            }
        }

        // Whichever id was chosen is returned only after passing through LoginHelper.encode.
        return LoginHelper.encode(id);
    }

    /**
     * 获取设备的型号
     */
    public static String getDeviceModel() {
        if (Build.MODEL != null) {
            // Removes all whitespace, so "AB 12 C" becomes "AB12C".
            return Build.MODEL.trim().replaceAll("\\s*", "");
        }

        return "";
    }

    /**
     * 获取 AndroidId
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
            // Turns a null Android ID into an empty string.
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }

            return androidId;
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * dp转换为像素
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 + 0.5 = 26.75, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 像素转换为dp
     */
    public static int pxToDp(Context context, float px) {
        return convertDensity(context, px, true);
    }

    /**
     * Both branches divide by density. toDip rounds with +0.5 and the other branch truncates. For
     * example, 50 px at density 3 gives 17 with toDip and 16 without it.
     */
    public static int convertDensity(Context context, float data, boolean toDip) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (toDip) {
            return (int) (data / scale + 0.5f);
        } else {
            return (int) (data / scale);
        }
    }

    /**
     * 这个是依照density换算
     */
    public static int dipToPx(Context context, float dip) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        // Truncates without rounding, unlike dpToPx. For example, 1 dp at density 2.625 gives 2
        // here but 3 from dpToPx.
        return (int) size;
    }

    /**
     * 生成32位的随机字符串
     */
    public static String generateRandomId() {
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder(32);
        // SecureRandom picks each of the 32 characters uniformly from the 62-character alphabet.
        Random secureRandom = new SecureRandom();
        for (int i = 0; i < 32; i++) {
            char ch = str.charAt(secureRandom.nextInt(str.length()));
            sb.append(ch);
        }

        return sb.toString();
    }

    public static void savePreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("device_sp", Context.MODE_PRIVATE).edit();
        // A null or empty value removes the key, so getPreference then returns its empty default.
        if (TextUtils.isEmpty(value)) {
            editor.remove(key);
            editor.apply();
        } else {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getPreference(Context context, String key) {
        SharedPreferences value = context.getSharedPreferences("device_sp", Context.MODE_PRIVATE);
        // A missing key reads as "" rather than null.
        return value.getString(key, "");
    }
}
