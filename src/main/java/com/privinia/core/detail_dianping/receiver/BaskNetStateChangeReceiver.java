/*
 * Wraps a Runnable in a BroadcastReceiver that runs it only for the connectivity-change action and
 * ignores every other intent.
 */
package com.privinia.core.detail_dianping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs the given action on every connectivity-change broadcast, so the bask page can tell its web
 * page the new network state.
 */
public class BaskNetStateChangeReceiver extends BroadcastReceiver {
    public final Runnable onChange;

    public BaskNetStateChangeReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant stands first, so an intent with no action fails the test instead of
        // throwing.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            onChange.run();
        }
    }
}
