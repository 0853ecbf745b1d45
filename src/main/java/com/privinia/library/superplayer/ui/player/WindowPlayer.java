package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.library.superplayer.ui.view.FullScreenVideoProgressLayout;
import com.privinia.library.superplayer.ui.view.PointSeekBar;
import com.privinia.library.superplayer.ui.view.VolumeBrightnessProgressLayout;
import com.privinia.mediacore.R;

import app.media.core.player.DisplayMode;
import app.media.core.player.PlaybackState;
import app.media.player.ui.PlayerActionHandler;
import app.media.player.ui.PlayerType;
import app.media.player.ui.core.detector.GestureCallbacks;
import app.player.gesture.WindowGestureListener;
import app.player.gesture.WindowPlayerControlListener;

/**
 * The control layer of the player in its window: play / pause, the seek bar, full screen and
 * float; a tap shows the controls, a double tap plays or pauses, a drag sets volume, brightness
 * or the position when gestures are on.
 */
public class WindowPlayer extends AbsPlayer implements View.OnClickListener, PointSeekBar.SeekBarChangeListener {
    public final View topLayout;
    public final View bottomLayout;
    public final View loadingView;
    public final ImageView pauseView;
    public final TextView titleView;
    public final TextView currentTimeView;
    public final TextView durationView;
    public final PointSeekBar seekBar;
    public final VolumeBrightnessProgressLayout volumeBrightnessView;
    public final FullScreenVideoProgressLayout videoProgressLayout;
    public final GestureDetector tapDetector;
    public final GestureCallbacks gestureDetector;
    public boolean gestureEnabled;
    public boolean toolEnabled;
    public boolean seekingByGesture;
    public boolean controlsVisible;
    public PlaybackState playState = PlaybackState.NONE;
    public PlayerType playerType = PlayerType.VOD;
    public long duration;
    public long liveDuration;
    public long bufferPercent;

    public WindowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_window, this);
        topLayout = findViewById(R.id.superplayer_rl_top);
        bottomLayout = findViewById(R.id.superplayer_ll_bottom);
        loadingView = findViewById(R.id.superplayer_pb_live);
        pauseView = findViewById(R.id.superplayer_iv_pause);
        titleView = findViewById(R.id.superplayer_tv_title);
        currentTimeView = findViewById(R.id.superplayer_tv_current);
        durationView = findViewById(R.id.superplayer_tv_duration);
        seekBar = findViewById(R.id.superplayer_seekbar_progress);
        volumeBrightnessView = findViewById(R.id.superplayer_gesture_progress);
        videoProgressLayout = findViewById(R.id.superplayer_video_progress_layout);
        seekBar.setOnSeekBarChangeListener(this);
        pauseView.setOnClickListener(this);
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(this);
        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
        tapDetector = new GestureDetector(context, new WindowGestureListener(this));
        tapDetector.setIsLongpressEnabled(false);
        gestureDetector = new GestureCallbacks(context);
        gestureDetector.listener = new WindowPlayerControlListener(this);
    }

    public static GestureCallbacks getGestureDetector(WindowPlayer player) {
        return player.gestureDetector;
    }

    public static PointSeekBar getSeekBar(WindowPlayer player) {
        return player.seekBar;
    }

    public static boolean isTapEnabled(WindowPlayer player) {
        return player.toolEnabled;
    }

    public static boolean isGestureEnabled(WindowPlayer player) {
        return player.gestureEnabled;
    }

    public static VolumeBrightnessProgressLayout getVolumeBrightnessView(WindowPlayer player) {
        return player.volumeBrightnessView;
    }

    public static FullScreenVideoProgressLayout getVideoProgressLayout(WindowPlayer player) {
        return player.videoProgressLayout;
    }

    public static boolean setSeekingByGesture(WindowPlayer player, boolean seeking) {
        player.seekingByGesture = seeking;
        return seeking;
    }

    public static long getDuration(WindowPlayer player) {
        return player.duration;
    }

    public static long getLiveDuration(WindowPlayer player) {
        return player.liveDuration;
    }

    public static long getProgressTotal(WindowPlayer player) {
        return player.bufferPercent;
    }

    public static PlayerType getPlayerType(WindowPlayer player) {
        return player.playerType;
    }

    public static void togglePlayState(WindowPlayer player) {
        if (player.callback == null) {
            return;
        }
        PlayerActionHandler handler = (PlayerActionHandler) player.callback;
        if (player.playState == PlaybackState.PLAYING || player.playState == PlaybackState.LOADING) {
            handler.pause();
        } else if (player.playState == PlaybackState.PAUSE || player.playState == PlaybackState.END) {
            handler.resume();
        }
    }

    public static void toggleControls(WindowPlayer player) {
        if (player.controlsVisible) {
            player.hideControls();
        } else {
            player.showControls();
            player.scheduleAutoHide();
        }
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setToolEnabled(boolean enabled) {
        toolEnabled = enabled;
    }

    public void setPlayerType(PlayerType type) {
        playerType = type;
        durationView.setVisibility(type == PlayerType.VOD ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.superplayer_iv_pause) {
            togglePlayState(this);
        } else if (callback != null && id == R.id.superplayer_iv_fullscreen) {
            ((PlayerActionHandler) callback).setDisplayMode(DisplayMode.FULLSCREEN);
        } else if (callback != null && id == R.id.superplayer_iv_back) {
            ((PlayerActionHandler) callback).setDisplayMode(DisplayMode.FLOAT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && gestureEnabled
                && gestureDetector.gestureType == GestureCallbacks.PROGRESS && seekingByGesture) {
            seekingByGesture = false;
            int progress = Math.max(0, Math.min(seekBar.getMax(), gestureDetector.seekProgress));
            if (callback != null) {
                ((PlayerActionHandler) callback).seekTo((int) (duration * progress / seekBar.getMax()));
            }
        }
        return true;
    }

    /**
     * Runs from updateRunnable, 5 s after the controls were shown: they hide again.
     */
    @Override
    public void updateProgress() {
        hideControls();
    }

    public void updateProgress(long position, long buffer, long duration) {
        this.duration = Math.max(0, duration);
        long current = Math.max(0, position);
        if (playerType != PlayerType.VOD) {
            liveDuration = Math.max(liveDuration, current);
        }
        bufferPercent = this.duration > 0 ? 100 * buffer / this.duration : 0;
        currentTimeView.setText(formatTime(current));
        durationView.setText(formatTime(this.duration));
        if (!seekingByGesture && this.duration > 0) {
            seekBar.setProgressAndSecondary((int) (seekBar.getMax() * current / this.duration), (int) bufferPercent);
        }
    }

    public void onPlayStateChanged(PlaybackState state) {
        playState = state;
        pauseView.setImageResource(state == PlaybackState.PLAYING || state == PlaybackState.LOADING
                ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
        updatePlayState(state == PlaybackState.LOADING);
    }

    /**
     * Shows the loading indicator while the video loads, when loading is to be shown.
     */
    public void updatePlayState(boolean loading) {
        setViewVisible(loadingView, loading && isShowLoading());
    }

    public void showControls() {
        if (!toolEnabled) {
            return;
        }
        controlsVisible = true;
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
    }

    public void hideControls() {
        controlsVisible = false;
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    public void scheduleAutoHide() {
        removeCallbacks(updateRunnable);
        postDelayed(updateRunnable, 5000);
    }

    @Override
    public void onBarTrackingStart(PointSeekBar seekBar) {
        removeCallbacks(updateRunnable);
    }

    @Override
    public void onBarProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            videoProgressLayout.setTimeText(formatTime(duration * progress / seekBar.getMax()) + "/" + formatTime(duration));
            videoProgressLayout.show();
        }
    }

    @Override
    public void seekToBarProgress(PointSeekBar seekBar) {
        if (callback != null) {
            ((PlayerActionHandler) callback).seekTo((int) (duration * seekBar.getProgress() / seekBar.getMax()));
        }
        postDelayed(updateRunnable, 5000);
    }
}
