/*
 * Matches broadcasts against the CONNECTIVITY_CHANGE_ACTION constant inherited from
 * VideoNetStateChangeReceiver and runs the given Runnable for each match. Any other action is
 * ignored.
 */
package com.privinia.zzkit.view.image_browser;

import android.content.Context;
import android.content.Intent;

import com.privinia.library.utils.VideoNetStateChangeReceiver;

/**
 * Runs the browser's check on every connectivity change.
 */
public class NetStateChangeReceiver extends VideoNetStateChangeReceiver {
    private final Runnable onChange;

    public NetStateChangeReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first so that an intent with a null action yields false instead of
        // throwing.
        if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            onChange.run();
        }
    }
}
