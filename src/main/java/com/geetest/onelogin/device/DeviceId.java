/*
 * Holds the device fingerprint in a static field. loadDeviceId fetches it from the fingerprint
 * provider only while the field is empty, and times that call under "getFingerprint". getDeviceId
 * returns the held value, which is empty before loading.
 */
package com.geetest.onelogin.device;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.onelogin.util.Logger;
import com.geetest.onelogin.util.StepTimer;

import guard.fingerprint.core.FingerprintProvider;

/**
 * 缓存设备 id
 */
public class DeviceId {

    public static String deviceId = "";

    /**
     * 获取设备 id
     *
     * @return 设备id
     */
    public static String getDeviceId() {
        String message = "GEEID = " + deviceId;
        Logger.debug(Logger.LOG_TAG, message);
        return deviceId;
    }

    /**
     * 是否存在设备 id
     *
     * @return true-存在，false-不存在
     */
    public static boolean hasDeviceId() {
        return !TextUtils.isEmpty(deviceId);
    }

    /**
     * 加载设备 id
     *
     * @param context 上下文
     */
    public static void loadDeviceId(Context context) {
        // If the provider returns an empty value, the field stays empty and the next call tries
        // again.
        if (TextUtils.isEmpty(deviceId)) {
            StepTimer.getInstance().begin("getFingerprint");
            deviceId = FingerprintProvider.Holder.INSTANCE.getFingerprint(context);
            StepTimer.getInstance().end("getFingerprint");
        }
    }

}
