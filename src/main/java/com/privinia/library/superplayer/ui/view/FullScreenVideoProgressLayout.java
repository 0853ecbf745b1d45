package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.mediacore.R;

/**
 * The time a drag on the player or its seek bar points at, with the video's thumbnail there when
 * it has one; shown for a second after the last change.
 */
public class FullScreenVideoProgressLayout extends LinearLayout {
    public final ImageView thumbnailView;
    public final TextView timeView;
    public final Runnable hideTask = () -> setVisibility(GONE);

    public FullScreenVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_progress_layout, this);
        thumbnailView = findViewById(R.id.superplayer_iv_progress_thumbnail);
        timeView = findViewById(R.id.superplayer_tv_progress_time);
    }

    /**
     * Landscape (0) shows the thumbnail larger; the layout keeps the seek bar's left margin.
     */
    public void update(int orientation, Bitmap thumbnail, int leftMargin) {
        thumbnailView.setImageBitmap(thumbnail);
        thumbnailView.setVisibility(thumbnail == null ? GONE : VISIBLE);
        float scale = orientation == 0 ? 1f : 0.6f;
        thumbnailView.setScaleX(scale);
        thumbnailView.setScaleY(scale);
        setPadding(leftMargin, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        show();
    }

    public void setTimeText(String text) {
        timeView.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, 1000);
    }
}
