/*
 * An overlay that inflates its own controls. It holds a top group with the back button, a bottom
 * group with pause, mute, time labels, the seek bar and fullscreen, a thin bottom progress bar for
 * when the controls are hidden, and a loading indicator. SuperPlayerView drives it through
 * updatePlayState and updateProgress, and the overlay keeps its own copies of the play state,
 * screen mode and mute flag. User actions go through one debounced onClick and the seek listener,
 * which cast the callback to FullscreenStateListener and act on its playerView's player.
 */
package com.privinia.zzkit.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.library.LoadingView;
import com.privinia.zzkit.base.R;

import app.core.common.log.AppLogger;
import video.player.control.FullscreenStateListener;
import video.player.control.OnPlayerEventListener;
import video.player.control.OnPlayerStateListener;
import app.fentarel.guide.VideoFullscreenListener;
import app.core.user.login.LoginHelper;

/**
 * 精简版控制UI
 */
public class TCControllerWindow extends RelativeLayout implements OnPlayerEventListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public Group topGroup;
    public Group bottomGroup;

    public ImageView pauseButton;
    public TextView currentTimeView;
    public ImageView noVoiceButton;
    public TextView durationView;
    public LoadingView loadingView;
    public ImageView backButton;
    public SeekBar progressSeekBar;
    public SeekBar bottomSeekBar;
    public ImageView fullscreenButton;


    /**
     * Taps within 300 ms of the last accepted tap are ignored.
     */
    public long lastClickTime;
    /**
     * Every action casts this to FullscreenStateListener, so only that type works here.
     */
    public OnPlayerStateListener callback;

    //播放状态：1播放中 2暂停/停止 3加载中 4结束
    public int playState = -1;

    /**
     * Set by updateProgress from SuperPlayerView in whole seconds; the seek calculation scales
     * durationMs.
     */
    public long currentPosition;
    public long durationMs;

    /**
     * While true, updateProgress leaves both bars alone so a drag in progress is not overwritten.
     */
    public boolean isTracking;

    public boolean isMuted = false;
    /**
     * Toggled by the fullscreen button and exitFullscreen; showControls reads it to decide on the
     * top group.
     */
    public int screenMode = 1; //1窗口 2全屏

    public boolean uiShown = true;


    public TCControllerWindow(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes any touch that reaches the overlay itself, so it does not fall through to views
        // behind it.
        return true;
    }

    public TCControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        AppLogger.log("TCControllerWindow", "当前模式：" + (screenMode == 1 ? "窗口" : "全屏"));
        // An ignored tap still reports to the tracking helper but does not update lastClickTime.
        // With taps at 1000, 1200 and 1310 ms, the second is ignored and the third passes, since
        // 1310 - 1000 = 310.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int viewId = v.getId();
        // Mute toggles only when a callback exists: it swaps the icon, applies the flag to the
        // player and notifies the outer callback.
        if (viewId == R.id.iv_no_voice) {
            if (callback != null) {
                if (!isMuted) {
                    isMuted = true;
                    noVoiceButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fentarel_video_no_voice));
                } else {
                    isMuted = false;
                    noVoiceButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fentarel_video_have_voice));
                }
                FullscreenStateListener listener = (FullscreenStateListener) callback;
                if (listener.playerView.player != null) {
                    listener.playerView.player.setMute(isMuted);
                }
                if (listener.playerView.playerViewCallback != null) {
                    ((VideoFullscreenListener) listener.playerView.playerViewCallback).onMuteChanged(isMuted);
                }
            }
        } else if (viewId == R.id.iv_pause) {
            // Playing or loading pauses through the view, which also calls back into this
            // updatePlayState. Paused or ended delegates to restoreLivePlayback, and -1 is
            // ignored.
            switch (playState) {
                case 1:
                case 3:
                    if (callback != null) {
                        FullscreenStateListener listener = (FullscreenStateListener) callback;
                        if (listener.playerView.player != null) {
                            listener.playerView.player.pause();
                        }
                        listener.playerView.updatePlayState(2);
                    }
                    break;
                case 2:
                case 4:
                    if (callback != null) {
                        ((FullscreenStateListener) callback).restoreLivePlayback();
                    }
                    break;
                default:
                    break;
            }
        } else if (viewId == R.id.iv_fullscreen) {
            if (callback != null) {
                // In window mode this switches the icon, sends onPlayStateChanged(2) and records
                // mode 2; otherwise it behaves like the back button.
                if (screenMode == 1) {
                    fullscreenButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fentarel_video_small_window));
                    ((FullscreenStateListener) callback).onPlayStateChanged(2);
                    screenMode = 2;
                } else {
                    exitFullscreen();
                }
            }
        } else if (viewId == R.id.iv_back) {
            // Calls exitFullscreen even in window mode.
            exitFullscreen();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        // The target is durationMs times the fraction of the bar. Progress 25 of 100 with
        // durationMs 200 gives 50.0, and seek(50). restoreLivePlayback follows the seek.
        int nowProgress = seekBar.getProgress();
        int max = seekBar.getMax();
        if (nowProgress >= 0 && nowProgress <= max) {
            float postion = durationMs * ((float) nowProgress / max);
            if (callback != null) {
                FullscreenStateListener listener = (FullscreenStateListener) callback;
                if (listener.playerView.player != null) {
                    listener.playerView.player.seek((int) postion);
                }
                ((FullscreenStateListener) callback).restoreLivePlayback();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * SuperPlayerView.init sets this.
     */
    public void setCallback(OnPlayerStateListener callback) {
        this.callback = callback;
    }


    public void setShowUI(boolean uiShown) {
        this.uiShown = uiShown;
    }

    public void showControls() {
        uiShown = true;
        // The top group appears only in fullscreen; the thin bar becomes INVISIBLE, so it still
        // takes its space.
        if (screenMode == 1) {
            topGroup.setVisibility(GONE);
        } else {
            topGroup.setVisibility(VISIBLE);
        }
        bottomGroup.setVisibility(VISIBLE);
        bottomSeekBar.setVisibility(INVISIBLE);
    }

    /**
     * Leaves the thin bottom bar as the only progress shown.
     */
    public void hideControls() {
        uiShown = false;
        if (topGroup != null)
            topGroup.setVisibility(GONE);
        if (bottomGroup != null)
            bottomGroup.setVisibility(GONE);
        bottomSeekBar.setVisibility(VISIBLE);

    }


    public boolean isShowingUI() {
        return uiShown;
    }


    public void release() {

    }


    public final void init(Context context) {
        // Inflated into this view, so the lookups below search its children. Both bars get max
        // 100, making progress a percentage.
        LayoutInflater.from(context).inflate(R.layout.fentarel_video_controller_window, this);
        topGroup = findViewById(R.id.group_top);
        bottomGroup = findViewById(R.id.group_bottom);
        pauseButton = findViewById(R.id.iv_pause);
        currentTimeView = findViewById(R.id.tv_current);
        noVoiceButton = findViewById(R.id.iv_no_voice);
        durationView = findViewById(R.id.tv_duration);
        loadingView = findViewById(R.id.pb_live);
        backButton = findViewById(R.id.iv_back);
        progressSeekBar = findViewById(R.id.seekbar_progress);
        bottomSeekBar = findViewById(R.id.bottom_seek_bar);
        bottomSeekBar.setProgress(0);
        bottomSeekBar.setMax(100);
        progressSeekBar.setProgress(0);
        progressSeekBar.setMax(100);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        noVoiceButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Only the main seek bar listens for drags; the bottom bar only displays progress.
        progressSeekBar.setOnSeekBarChangeListener(this);

    }


    /**
     * The icon shows pause while playing or loading and play while paused or ended; the loading
     * view shows only for 3. Other values change no views but are still stored.
     */
    public void updatePlayState(int playState) {
        switch (playState) {
            case 1:
                pauseButton.setImageResource(R.drawable.fentarel_video_pause);
                setViewVisible(loadingView, false);
                break;
            case 2:
                pauseButton.setImageResource(R.drawable.fentarel_video_play);
                setViewVisible(loadingView, false);
                break;
            case 4:
                pauseButton.setImageResource(R.drawable.fentarel_video_play);
                setViewVisible(loadingView, false);
                break;
            case 3:
                pauseButton.setImageResource(R.drawable.fentarel_video_pause);
                setViewVisible(loadingView, true);
                break;
        }
        this.playState = playState;
    }


    /**
     * Negative inputs are clamped to 0.
     */
    public void updateProgress(long postion, long duration) {
        if (postion < 0) {
            postion = 0;
        }

        if (duration < 0) {
            duration = 0;
        }

        this.currentPosition = postion;
        this.durationMs = duration;
        currentTimeView.setText(LoginHelper.formatTime(currentPosition));
        // With durationMs 0 the fraction is 1 unless the position is 0. Position 30 with duration
        // 120 gives 0.25, which is 25 on both bars.
        float percent = 1.0f;
        if (durationMs > 0) {
            percent = (float) currentPosition / durationMs;
        }
        if (currentPosition == 0) {
            percent = 0;
        }
        // A position past the duration gives a fraction above 1, which skips both bars and the
        // duration text while the current time is still updated.
        if (percent >= 0 && percent <= 1) {
            int progress = Math.round(percent * progressSeekBar.getMax());
            if (!isTracking) {
                progressSeekBar.setProgress(progress);
                bottomSeekBar.setProgress(progress);
            }
            durationView.setText(LoginHelper.formatTime(durationMs));
        }
    }

    /**
     * 退出全屏包括点击返回键、全屏->窗口键
     */
    public void exitFullscreen() {
        // The icon is always restored, but the callback notice and the switch back to mode 1 need
        // a callback.
        if (fullscreenButton != null) {
            fullscreenButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.fentarel_video_full_screen));
        }
        if (callback != null) {
            ((FullscreenStateListener) callback).onPlayStateChanged(1);
            screenMode = 1;
        }
    }

    public void hideLoading() {

    }

    public final void setViewVisible(View v, boolean visible) {
        // GONE removes the view from layout rather than just hiding it.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Called from SuperPlayerView.init; showControls later sets the top group again from
     * screenMode.
     */
    public void setTopVisible(boolean isVisible) {
        if (isVisible) {
            topGroup.setVisibility(VISIBLE);
        } else {
            topGroup.setVisibility(GONE);
        }
    }
}
