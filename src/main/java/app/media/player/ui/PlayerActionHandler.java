/*
 * Acts on a ZZPlayerView through its static access helpers. Player commands go to the view's
 * PlayerImpl core, and setDisplayMode rebuilds the view tree for the requested mode. Going to
 * float moves the video view out of the player view into a FloatPlayer on the window manager.
 * Leaving float puts the video view back at index 0, and then the full-screen or window controller
 * is added on top. The core's playerMode is written last, only when a switch went through.
 */
package app.media.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.privinia.library.superplayer.ZZPlayerView;
import com.privinia.library.superplayer.ui.player.FloatPlayer;
import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.library.superplayer.ui.player.WindowPlayer;

import app.media.core.player.DisplayMode;
import app.media.core.player.impl.PlayerImpl;
import app.media.player.ui.core.model.BitrateItem;
import app.player.gesture.PlayerControl;
import media.player.core.play.ScreenOrientation;

/**
 * What the controllers of a ZZPlayerView ask of it: switch between window, full screen and float,
 * and play, pause, seek, rate and quality on its player core.
 */
public class PlayerActionHandler implements PlayerControl.ControlListener {
    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW, the permission to float over other apps.
     */
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public final ZZPlayerView playerView;

    public PlayerActionHandler(ZZPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * The cast throws ClassCastException when the view's core is not a PlayerImpl.
     */
    public final PlayerImpl core() {
        return (PlayerImpl) ZZPlayerView.accessPlayerCore(playerView);
    }

    public void setDisplayMode(DisplayMode mode) {
        PlayerImpl core = core();
        // Asking for the current mode does nothing, so the controllers are not rebuilt.
        if (core.playerMode == mode) {
            return;
        }
        WindowPlayer windowPlayer = ZZPlayerView.accessWindowPlayer(playerView);
        FullScreenPlayer fullScreenPlayer = ZZPlayerView.accessFullScreenPlayer(playerView);
        FloatPlayer floatPlayer = ZZPlayerView.accessFloatPlayer(playerView);
        if (mode == DisplayMode.FLOAT) {
            Context context = ZZPlayerView.accessAppContext(playerView);
            // Without the overlay permission the call returns early, and playerMode keeps its old
            // value.
            if (!ZZPlayerView.accessCheckOp(playerView, context, OP_SYSTEM_ALERT_WINDOW)) {
                return;
            }
            WindowManager windowManager = ZZPlayerView.accessSetWindowManager(playerView,
                    (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            // The overlay window is sized to its content, and FLAG_NOT_FOCUSABLE keeps it from
            // taking key input.
            WindowManager.LayoutParams params = ZZPlayerView.accessSetWindowManagerParams(playerView,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
            // Top-start gravity makes the window's x and y offsets count from the screen's
            // top-left corner.
            params.gravity = Gravity.TOP | Gravity.START;
            playerView.removeView(windowPlayer);
            playerView.removeView(fullScreenPlayer);
            // A view can have only one parent, so the video view must leave the player view before
            // the float player takes it.
            playerView.removeView(ZZPlayerView.accessVideoView(playerView));
            floatPlayer.setVideoView(ZZPlayerView.accessVideoView(playerView));
            windowManager.addView(floatPlayer, params);
        } else {
            // Leaving float reverses that move: the overlay is removed, and the video view goes
            // back at index 0, below the controllers added next.
            if (core.playerMode == DisplayMode.FLOAT) {
                ZZPlayerView.accessWindowManager(playerView).removeView(floatPlayer);
                floatPlayer.setVideoView(null);
                playerView.addView(ZZPlayerView.accessVideoView(playerView), 0);
            }
            // Both controllers are removed; removing one that is not attached does nothing.
            playerView.removeView(windowPlayer);
            playerView.removeView(fullScreenPlayer);
            boolean fullScreen = mode == DisplayMode.FULLSCREEN;
            ViewGroup.LayoutParams params = fullScreen ? ZZPlayerView.accessLandscapeParams(playerView)
                    : ZZPlayerView.accessPortraitParams(playerView);
            // Layout params are applied only when the view has them.
            if (params != null) {
                playerView.setLayoutParams(params);
            }
            // A video that asked for portrait stays upright in full screen.
            boolean portraitVideo = ZZPlayerView.accessOrientation(playerView) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // Orientation changes only when the context is an Activity. Window mode gives
            // PORTRAIT. Full screen gives LANDSCAPE, but a portrait video keeps PORTRAIT and the
            // controller gets 1 instead of 0.
            if (ZZPlayerView.accessAppContext(playerView) instanceof Activity) {
                ZZPlayerView.accessSetScreenOrientation(playerView,
                        fullScreen && !portraitVideo ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
            }
            ZZPlayerView.accessApplyFullScreen(playerView, fullScreen);
            if (fullScreen) {
                playerView.addView(fullScreenPlayer, ZZPlayerView.accessFullScreenLayoutParams(playerView));
                fullScreenPlayer.setVideoOrientation(portraitVideo ? 1 : 0);
                fullScreenPlayer.showControls();
                fullScreenPlayer.scheduleAutoHide();
            } else {
                playerView.addView(windowPlayer, ZZPlayerView.accessWindowLayoutParams(playerView));
                windowPlayer.showControls();
                windowPlayer.scheduleAutoHide();
            }
        }
        core.playerMode = mode;
    }

    public void onSpeedChange(float speed) {
        core().setRate(speed);
    }

    public void onQualityChange(BitrateItem item) {
        core().switchQuality(item);
    }

    public void handleSnapshot(Bitmap bitmap) {
        if (bitmap != null) {
            // A null snapshot is ignored.
            ZZPlayerView.accessShowSnapshot(playerView, bitmap);
        }
    }

    public void pause() {
        core().pause();
    }

    public void resume() {
        core().resume();
    }

    public void seekTo(int seconds) {
        core().seekTo(seconds);
    }

    /**
     * A live stream is opened again at its live edge.
     */
    public void seekToLive() {
        // openSourceInfo opens the info's defaultUrl, so this restarts the URL given to
        // playWithUrl.
        core().openSourceInfo(core().sourceInfo);
    }

    /**
     * The description shows why the video stopped; a tap opens the video again.
     */
    public void playDesc() {
        // Does the same reopening directly through openUrl, which reports LOADING first.
        core().openUrl(core().sourceInfo.defaultUrl);
    }

    /**
     * Praise and collect go to the host's PlayerViewCallback, which ZZPlayerView does not keep.
     */
    public void interact() {
    }

    /**
     * The device's rotation is not followed while a picker is open.
     */
    public void setMenuVisible(boolean visible) {
        // Without an orientation detector there is nothing to pause or resume.
        if (ZZPlayerView.accessOrientationDetector(playerView) == null) {
            return;
        }
        if (visible) {
            ZZPlayerView.accessOrientationDetector(playerView).orientationEventListener.disable();
        } else {
            ZZPlayerView.accessOrientationDetector(playerView).orientationEventListener.enable();
        }
    }
}
