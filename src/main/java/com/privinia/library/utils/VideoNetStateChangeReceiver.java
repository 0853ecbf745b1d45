/*
 * Filters received broadcasts by the connectivity-change action string; a matching intent is
 * recognised, yet no intent, matching or not, triggers any work.
 */
package com.privinia.library.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoNetStateChangeReceiver extends BroadcastReceiver {

    protected static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant turns a null action into a plain mismatch.
        if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            // connectivity changes are not acted upon
        }
    }
}
