/*
 * Decides whether an action keyed by an object's hash code is too soon after its last allowed
 * call, keeping one timestamp per key in a shared static map.
 */
package app.album.video.util;

import android.util.SparseLongArray;

/**
 * 动作节流阀：做简单的时间间隔判断
 */
public class ActionThrottle {

    public static final SparseLongArray lastCallTimes = new SparseLongArray();

    /**
     * 是否需要限制请求
     * @param flag 请求时间间隔标识
     * @param time 限制的时间
     * @return true 为被限制
     */
    public static boolean isRateLimited(Object flag, long time) {
        // A null flag gets a random key, so such calls almost never share a timestamp and are
        // almost never limited.
        int key = (flag != null) ? flag.hashCode() : (int) (Math.random() * Integer.MAX_VALUE);
        long currentTime = System.currentTimeMillis();
        // An unseen key reads as 0, so its first call passes; the timestamp only moves on allowed
        // calls (time 500, allowed at 1000, now 1300 gives 300 < 500, limited).
        boolean limited = currentTime - lastCallTimes.get(key) < time;
        if (!limited) {
            lastCallTimes.put(key, currentTime);
        }
        return limited;
    }
}
