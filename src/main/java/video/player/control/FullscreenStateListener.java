package video.player.control;

import android.app.Activity;
import android.os.Build;

import com.privinia.zzkit.view.video.SuperPlayerView;

import app.fentarel.guide.VideoFullscreenListener;

public class FullscreenStateListener implements OnPlayerStateListener {

    public final SuperPlayerView playerView;

    public FullscreenStateListener(SuperPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Repeating the current state returns early, so listeners and window flags change only once
     * per transition.
     */
    public void onPlayStateChanged(int playState) {
        if (playerView.playMode == playState) {
            return;
        }
        // State 2 reports fullscreen entry and state 1 reports exit; any other value only records
        // the new state.
        if (playState == 2) {

            // The second flag tells the listener whether the view already counted as fullscreen
            // before this change.
            if (playerView.isAspectMatched) {
                if (playerView.playerViewCallback != null) {
                    ((VideoFullscreenListener) playerView.playerViewCallback).onFullscreenChanged(true, true);
                }
            } else if (playerView.playerViewCallback != null) {
                ((VideoFullscreenListener) playerView.playerViewCallback).onFullscreenChanged(true, false);
            }
            // Controls are hidden when entering this state so they do not stay over the fullscreen
            // video.
            if (playerView.controllerWindow != null) {
                playerView.controllerWindow.hideControls();
            }
            if (playerView.playerViewCallback != null) {
                VideoFullscreenListener fullscreenListener = (VideoFullscreenListener) playerView.playerViewCallback;
                // 全屏时隐藏状态栏
                if (fullscreenListener.fragment.getActivity() != null) {
                    // Clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (Integer.MIN_VALUE is 0x80000000)
                    // before setting FLAG_FULLSCREEN (1024) to hide the status bar.
                    fullscreenListener.fragment.getActivity().getWindow().clearFlags(Integer.MIN_VALUE);
                    fullscreenListener.fragment.getActivity().getWindow().addFlags(1024);
                }
            }

        } else if (playState == 1) {
            if (playerView.isAspectMatched) {
                if (playerView.playerViewCallback != null) {
                    ((VideoFullscreenListener) playerView.playerViewCallback).onFullscreenChanged(false, true);
                }
            } else if (playerView.playerViewCallback != null) {
                ((VideoFullscreenListener) playerView.playerViewCallback).onFullscreenChanged(false, false);
            }

            if (playerView.playerViewCallback != null) {
                VideoFullscreenListener fullscreenListener = (VideoFullscreenListener) playerView.playerViewCallback;
                if (fullscreenListener.fragment.getActivity() != null) {
                    // Removes FLAG_FULLSCREEN first so the status bar can reappear before the
                    // transparent style is applied.
                    fullscreenListener.fragment.getActivity().getWindow().clearFlags(1024);
                    // 退出全屏后恢复透明状态栏
                    Activity activity = fullscreenListener.fragment.getActivity();
                    if (activity != null && activity.getWindow() != null) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // 1280 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024) plus
                        // SYSTEM_UI_FLAG_LAYOUT_STABLE (256), so content keeps drawing behind the
                        // status bar.
                        activity.getWindow().getDecorView().setSystemUiVisibility(1280);
                        // Drawing the bar background ourselves and dropping
                        // FLAG_TRANSLUCENT_STATUS (67108864) lets the color 0 below make the bar
                        // fully transparent.
                        activity.getWindow().addFlags(Integer.MIN_VALUE);
                        activity.getWindow().clearFlags(67108864);
                        activity.getWindow().setStatusBarColor(0);
                    }
                }
            }

            if (playerView.controllerWindow != null) {
                playerView.controllerWindow.setShowUI(false);
            }
        }
        // The state is stored last, so the early-return check above compares against the previous
        // state during this call.
        playerView.playMode = playState;
    }

    /**
     * For a live player in state 4, the stream is started again; in state 2 the player is
     * resumed if one exists. The resume state is always set to 1 afterwards.
     */
    public void restoreLivePlayback() {
        if (playerView.playState == 4) {

            if (playerView.playerType == SuperPlayerView.PlayerType.PLAYER_TYPE_LIVE) {
                playerView.startPlay(playerView.currentUrl);
            }
        } else if (playerView.playState == 2) {
            if (playerView.player != null) {
                playerView.player.resume();
            }
        }
        playerView.updatePlayState(1);
    }
}
