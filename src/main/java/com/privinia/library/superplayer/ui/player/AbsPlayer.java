/*
 * Abstract RelativeLayout base for player controls that stores the control listener and the
 * loading flag. It gives empty defaults for release, background, quality list and progress
 * updates, plus helpers that format time and toggle view visibility.
 */
package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import app.player.gesture.PlayerControl;
import app.media.player.ui.core.model.BitrateItem;
import app.util.view.helper.DialogFactory;

public abstract class AbsPlayer extends RelativeLayout implements PlayerControl {
    public ControlListener callback;
    /**
     * Forwards to updateProgress, which does nothing here, so posting this runnable has no effect
     * unless updateProgress is overridden.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            AbsPlayer.this.updateProgress();
        }
    };
    public boolean showLoading = true;

    public AbsPlayer(Context context) {
        super(context);
    }

    public AbsPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbsPlayer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void release() {
    }

    @Override
    public void setBackground(Bitmap bitmap) {
    }

    @Override
    public void setCallback(ControlListener controlListener) {
        this.callback = controlListener;
    }

    @Override
    public void setShowLoading(boolean z) {
        this.showLoading = z;
    }

    @Override
    public void setVideoQualityList(List<BitrateItem> list) {
    }

    // Formats seconds as minutes:seconds, each padded to two digits.
    public String formatTime(long seconds) {
        long minutes = seconds / 60;
        // Minutes are not reduced modulo 60, so 3725 seconds gives 62 minutes and (3725 % 3600) %
        // 60 = 5 seconds, printed as "62:05".
        return padZero(minutes) + ":" + padZero((seconds % 3600) % 60);
    }

    public boolean isShowLoading() {
        return this.showLoading;
    }

    public void setViewVisible(View view, boolean z) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout space.
        view.setVisibility(z ? 0 : 8);
    }

    public String padZero(long j) {
        // Only values below 10 get a leading "0", so 7 becomes "07" while 12 stays "12".
        boolean z = j < 10;
        StringBuilder builder = DialogFactory.create(z ? "0" : "");
        builder.append(String.valueOf(j));
        return builder.toString();
    }

    public void updateProgress() {
    }
}
