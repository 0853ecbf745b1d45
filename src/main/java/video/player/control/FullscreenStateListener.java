/*
 * Reacts to play-state values for a SuperPlayerView and stores the new value on the view after
 * handling it. State 2 tells the fullscreen listener it is entering (first argument true), hides
 * the controls, and sets the host activity's window to fullscreen. State 1 reports leaving,
 * restores a transparent status bar, and hides the top bar. restoreLivePlayback reads the view's
 * current state: for 4 on a live player it reapplies the last play state, for 2 it resumes the
 * player, and in every case it then sets the resume state to 1.
 */
package video.player.control;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.privinia.zzkit.view.video.SuperPlayerView;

import app.fentarel.guide.VideoFullscreenListener;

public class FullscreenStateListener implements OnPlayerStateListener {

    public final SuperPlayerView playerView;

    public FullscreenStateListener(SuperPlayerView playerView) {
        this.playerView = playerView;
    }

    public void onPlayStateChanged(int playState) {
        // Repeating the stored value returns before any callback or window change, so a second
        // call with 2 does not notify the listener again.
        if (SuperPlayerView.getPlayState(playerView) == playState) {
            return;
        }
        // The listener's second argument passes on the view's current fullscreen flag.
        if (playState == 2) {

            if (SuperPlayerView.isFullscreen(playerView)) {
                if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                    ((VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView)).onFullscreenChanged(true, true);
                }
            } else if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                ((VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView)).onFullscreenChanged(true, false);
            }
            if (SuperPlayerView.getControlPanel(playerView) != null) {
                SuperPlayerView.getControlPanel(playerView).hideControls();
            }
            if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                VideoFullscreenListener fullscreenListener = (VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView);
                // 全屏时隐藏状态栏
                if (fullscreenListener.fragment.getActivity() != null) {
                    // Clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setting FLAG_FULLSCREEN to
                    // hide the status bar.
                    fullscreenListener.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    fullscreenListener.fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

        } else if (playState == 1) {
            if (SuperPlayerView.isFullscreen(playerView)) {
                if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                    ((VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView)).onFullscreenChanged(false, true);
                }
            } else if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                ((VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView)).onFullscreenChanged(false, false);
            }

            if (SuperPlayerView.getFullscreenListener(playerView) != null) {
                VideoFullscreenListener fullscreenListener = (VideoFullscreenListener) SuperPlayerView.getFullscreenListener(playerView);
                if (fullscreenListener.fragment.getActivity() != null) {
                    // Clears FLAG_FULLSCREEN, the value 1024, which state 2 added.
                    fullscreenListener.fragment.getActivity().getWindow().clearFlags(1024);
                    // 退出全屏后恢复透明状态栏
                    Activity activity = fullscreenListener.fragment.getActivity();
                    if (activity != null && activity.getWindow() != null) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE plus
                        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content still lays out behind the
                        // status bar.
                        activity.getWindow().getDecorView().setSystemUiVisibility(1280);
                        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which state 2
                        // cleared. It must be set for setStatusBarColor to apply. 67108864 clears
                        // FLAG_TRANSLUCENT_STATUS, and color 0 leaves the bar transparent.
                        activity.getWindow().addFlags(Integer.MIN_VALUE);
                        activity.getWindow().clearFlags(67108864);
                        activity.getWindow().setStatusBarColor(0);
                    }
                }
            }

            if (SuperPlayerView.getControlPanel(playerView) != null) {
                SuperPlayerView.getControlPanel(playerView).setTopVisible(false);
            }
        }
        // This runs for every new value, including ones other than 1 and 2. Those are stored
        // without side effects, and the next call compares against the stored value.
        SuperPlayerView.setPlayState(playerView, playState);
    }

    public void restoreLivePlayback() {
        // A live player in state 4 goes back to the saved last play state. Other player types in
        // state 4 only get the resume-state update below.
        if (SuperPlayerView.getCurrentState(playerView) == 4) {

            if (SuperPlayerView.getPlayerType(playerView) == SuperPlayerView.PlayerType.PLAYER_TYPE_LIVE) {
                SuperPlayerView.setPlayState(playerView, SuperPlayerView.getLastPlayState(playerView));
            }
        } else if (SuperPlayerView.getCurrentState(playerView) == 2) {
            if (SuperPlayerView.getPlayer(playerView) != null) {
                SuperPlayerView.getPlayer(playerView).resume();
            }
        }
        SuperPlayerView.setResumeState(playerView, 1);
    }
}
