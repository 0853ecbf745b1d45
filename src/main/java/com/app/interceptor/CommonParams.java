/*
 * Keeps one process-wide map of request parameters; update fills in the app-derived values and
 * SignInterceptor copies the map into each request.
 */
package com.app.interceptor;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parameters sent with every request (version, app key, user and device ids, session); the
 * network layer refreshes them when a call starts and SignInterceptor adds them to the request.
 */
public class CommonParams {

    /**
     * A concurrent map, so update can run while an interceptor on another thread copies it; it
     * also rejects null keys and values.
     */
    public static final Map<String, String> params = new ConcurrentHashMap<>();

    public static Map<String, String> getParams() {
        return params;
    }

    /**
     * Adds the values that come from the running app: its package and the request time.
     */
    public static void update(Context context) {
        params.put("f", "android");
        if (context != null) {
            params.put("package", context.getPackageName());
        }
        params.put("time", String.valueOf(System.currentTimeMillis()));
    }
}
