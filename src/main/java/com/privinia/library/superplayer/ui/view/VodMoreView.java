/*
 * Builds the player's settings panel from its layout and turns each control into a call. The rate
 * group, mirror switch and decoding switch forward to the MoreViewListener. The volume and
 * brightness bars get listener objects built with this view, and the two static methods below
 * change the music volume and the window brightness directly. The listener comes either from
 * setListener or, once the panel is attached inside a parent that implements MoreViewListener and
 * holds the more button, from that parent. Every forward checks the listener for null, so toggling
 * controls before one is set does nothing.
 */
package com.privinia.library.superplayer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.privinia.mediacore.R;

import app.core.user.login.LoginHelper;
import app.player.popup.VodMoreAltSeekListener;
import app.player.popup.VodMoreSeekListener;

/**
 * The player's "more" panel: volume and brightness bars, the playback rate, mirror and hardware
 * decoding.
 */
public class VodMoreView extends LinearLayout {

    public interface MoreViewListener {
        void setHardwareDecode(boolean enable);

        void onRateChanged(float rate);

        void setMirrorEnabled(boolean enable);

        void hideControls();
    }

    /**
     * Kept as a field so the static volume method can reach it through the view it is given.
     */
    public final AudioManager audioManager;
    public MoreViewListener listener;

    public VodMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_more_popup_view, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volumeBar = findViewById(R.id.superplayer_sb_audio);
        SeekBar brightnessBar = findViewById(R.id.superplayer_sb_light);
        // Starts the bar at the current volume as a percent: volume 7 of max 15 gives 7 * 100 / 15
        // = 46, and Math.max keeps a reported max of 0 from dividing by zero.
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        volumeBar.setOnSeekBarChangeListener(new VodMoreSeekListener(this));
        brightnessBar.setOnSeekBarChangeListener(new VodMoreAltSeekListener(this));
        ((RadioGroup) findViewById(R.id.superplayer_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            if (listener != null) {
                // Any checked id other than the three listed maps to 1.0, which includes the
                // normal-speed button.
                listener.onRateChanged(checkedId == R.id.superplayer_rb_speed125 ? 1.25f
                        : checkedId == R.id.superplayer_rb_speed15 ? 1.5f
                        : checkedId == R.id.superplayer_rb_speed2 ? 2.0f : 1.0f);
            }
        });
        ((CompoundButton) findViewById(R.id.superplayer_switch_mirror)).setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.setMirrorEnabled(checked);
            }
        });
        ((CompoundButton) findViewById(R.id.superplayer_switch_accelerate)).setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.setHardwareDecode(checked);
            }
        });
    }

    public void setListener(MoreViewListener listener) {
        this.listener = listener;
    }

    /**
     * In the full-screen controls the panel serves the player it lies in: their "more" button
     * opens it over the hidden controls, a tap on the panel closes it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = (View) getParent();
        View moreButton = parent.findViewById(R.id.superplayer_iv_more);
        // Both checks must hold, and when they do the parent replaces any listener set earlier;
        // otherwise the panel keeps what setListener gave and the button wiring is skipped.
        if (parent instanceof MoreViewListener && moreButton != null) {
            listener = (MoreViewListener) parent;
            moreButton.setOnClickListener(v -> {
                // Hides the controls first, then shows the panel; listener is used without a null
                // check because it was set to the parent just above.
                listener.hideControls();
                setVisibility(VISIBLE);
            });
            setOnClickListener(v -> setVisibility(GONE));
        }
    }

    /**
     * The volume bar, 0..100, sets the music volume.
     */
    public static void onSeekProgress(VodMoreView view, int progress) {
        int max = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math scales 0..100 to 0..max: progress 50 with max 15 gives 750 / 100 = 7. Flag
        // 0 changes the volume without showing the system volume panel.
        view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * max / 100, 0);
    }

    /**
     * The brightness bar, 0..100, sets the window's brightness.
     */
    public static void onAltSeekProgress(VodMoreView view, int progress) {
        // Brightness is a window attribute, so the activity behind the view's context is needed;
        // with none found the call does nothing.
        Activity activity = LoginHelper.findActivity(view.getContext());
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Maps 0..100 to 0.0..1.0 with a floor of 0.01, so a bar at 0 sets 0.01 rather than 0,
            // and 50 sets 0.5.
            params.screenBrightness = Math.max(0.01f, progress / 100f);
            // Setting the attributes back is what applies the change; editing params alone does
            // not.
            activity.getWindow().setAttributes(params);
        }
    }
}
