/*
 * Runnable that hides the given player's control panel when run, and does nothing if the panel is
 * null.
 */
package video.player.control;

import com.privinia.zzkit.view.video.SuperPlayerView;

public class ControlHideTask implements Runnable {

    public final SuperPlayerView view;

    public ControlHideTask(SuperPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (SuperPlayerView.getControlPanel(view) != null) {
            SuperPlayerView.getControlPanel(view).hideControls();
        }
    }
}
