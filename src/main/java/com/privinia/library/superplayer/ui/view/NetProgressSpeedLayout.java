/*
 * Shows a loading indicator with a network speed label. setSpeed only stores the text, and refresh
 * or show copies it into the inflated TextView with a "KB/s" suffix, so a new speed stays unseen
 * until one of those runs.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.mediacore.R;

/**
 * The loading indicator with the network speed, in KB/s.
 */
public class NetProgressSpeedLayout extends LinearLayout {
    public final TextView speedView;
    /**
     * Bare number with no unit; refresh appends "KB/s", so the default shows as "0KB/s".
     */
    public String speed = "0";

    public NetProgressSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_net_progress_speed_layout, this);
        speedView = findViewById(R.id.superplayer_tv_net_speed);
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void refresh() {
        speedView.setText(speed + "KB/s");
    }

    public void show() {
        refresh();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
