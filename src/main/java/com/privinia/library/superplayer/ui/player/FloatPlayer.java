package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.mediacore.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import android.view.WindowManager;

import app.media.core.player.DisplayMode;
import app.media.player.ui.PlayerActionHandler;

/**
 * The player floating over other apps: the video with a close button that returns it to its
 * window; a drag moves it.
 */
public class FloatPlayer extends AbsPlayer {
    public final FrameLayout videoContainer;
    public float lastX;
    public float lastY;

    public FloatPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_vod_player_float, this);
        videoContainer = findViewById(R.id.superplayer_float_cloud_video_view);
        findViewById(R.id.superplayer_iv_close).setOnClickListener(v -> {
            if (callback != null) {
                ((PlayerActionHandler) callback).setDisplayMode(DisplayMode.WINDOW);
            }
        });
    }

    /**
     * Takes the video surface, or gives it back with null.
     */
    public void setVideoView(TXCloudVideoView videoView) {
        videoContainer.removeAllViews();
        if (videoView != null) {
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && callback != null) {
            ZZPlayerView view = ((PlayerActionHandler) callback).playerView;
            WindowManager.LayoutParams params = ZZPlayerView.accessWindowManagerParams(view);
            params.x += (int) (event.getRawX() - lastX);
            params.y += (int) (event.getRawY() - lastY);
            ZZPlayerView.accessWindowManager(view).updateViewLayout(this, params);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
