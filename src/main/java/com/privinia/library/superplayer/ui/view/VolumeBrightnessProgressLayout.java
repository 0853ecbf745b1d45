/*
 * Shows an icon and a level that callers set, then hides itself one second after the last show
 * call, with each show restarting that timer.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.privinia.mediacore.R;

/**
 * The volume or brightness that a drag sets: its icon and its level in percent, shown for a
 * second after the last change.
 */
public class VolumeBrightnessProgressLayout extends RelativeLayout {
    public final ImageView iconView;
    public final ProgressBar progressBar;
    /**
     * One Runnable instance held as a field, so removeCallbacks can find and cancel the copy
     * posted earlier.
     */
    public final Runnable hideTask = () -> setVisibility(GONE);

    public VolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_volume_brightness_progress_layout, this);
        iconView = findViewById(R.id.superplayer_iv_center);
        progressBar = findViewById(R.id.superplayer_pb_progress_bar);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Dropping the pending hide first keeps an earlier call from hiding the view mid-drag, so
        // repeated calls hide it only 1000 ms after the last one.
        removeCallbacks(hideTask);
        postDelayed(hideTask, 1000);
    }
}
