/*
 * Turns volume, brightness and seek gestures on the small-window player into overlay and seek bar
 * updates through WindowPlayer's static accessors. Every callback returns at once while gestures
 * are disabled. Seeking clamps the progress, shows the preview time, moves the seek bar and
 * restarts the five-second updateRunnable.
 */
package app.player.gesture;

import com.privinia.library.superplayer.ui.player.WindowPlayer;
import com.privinia.mediacore.R;

import app.media.player.ui.PlayerType;
import app.media.player.ui.core.detector.GestureCallbacks;

/**
 * 小屏播放器控制监听
 */
public class WindowPlayerControlListener implements GestureCallbacks.GestureListener {

    public final WindowPlayer player;

    public WindowPlayerControlListener(WindowPlayer player) {
        this.player = player;
    }

    @Override
    public void onVolumeChanged(float volume) {
        if (!WindowPlayer.isGestureEnabled(player)) return;
        if (WindowPlayer.getVolumeBrightnessView(player) != null) {
            if (volume > 0)
                WindowPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_volume_max);
            else
                WindowPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_volume_min);
            // Volume progress is the truncated float, so 7.9 becomes 7; positive values show the
            // max icon and all other values the min icon.
            WindowPlayer.getVolumeBrightnessView(player).setProgress((int) volume);
            WindowPlayer.getVolumeBrightnessView(player).show();
        }
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        if (!WindowPlayer.isGestureEnabled(player)) return;
        if (WindowPlayer.getVolumeBrightnessView(player) != null) {
            // Brightness is scaled by 100, so 0.35 becomes 35.
            WindowPlayer.getVolumeBrightnessView(player).setProgress((int) (brightness * 100));
            WindowPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_light_max);
            WindowPlayer.getVolumeBrightnessView(player).show();
        }
    }

    @Override
    public void onSeekProgress(int progress) {
        if (!WindowPlayer.isGestureEnabled(player)) return;
        // The gesture-seeking flag is set before any view changes.
        WindowPlayer.setSeekingByGesture(player, true);
        if (WindowPlayer.getVideoProgressLayout(player) != null) {
            // Clamping to 0..max happens only when the progress layout exists; otherwise the
            // unclamped value reaches the seek bar below.
            if (progress > WindowPlayer.getSeekBar(player).getMax()) {
                progress = WindowPlayer.getSeekBar(player).getMax();
            }
            if (progress < 0) {
                progress = 0;
            }
            WindowPlayer.getVideoProgressLayout(player).show();
            // Progress 250 of 1000 gives rate 0.25; with a duration of 3600, the text is the
            // formatted 900 over the formatted 3600.
            float rate = (1.0f * progress / WindowPlayer.getSeekBar(player).getMax());
            float time = rate * WindowPlayer.getDuration(player);
            if (WindowPlayer.getPlayerType(player) == PlayerType.LIVE || WindowPlayer.getPlayerType(player) == PlayerType.LIVE_SHIFT) {
                // A live duration over 7200 maps the bar onto its last 7200 units, so 10000 at
                // rate 0.25 gives 4600. A shorter live duration is scaled whole, so 3000 gives
                // 750.
                if (WindowPlayer.getLiveDuration(player) > 2 * 60 * 60) {
                    time = (int) (WindowPlayer.getLiveDuration(player) - (1.0f - rate) * 2 * 60 * 60);
                } else {
                    time = WindowPlayer.getLiveDuration(player) * rate;
                }
                WindowPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time));
            } else {
                WindowPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time) + "/" + player.formatTime(WindowPlayer.getDuration(player)));
            }
        }
        if (WindowPlayer.getSeekBar(player) != null) {
            // Secondary progress comes from getProgressTotal truncated to int.
            WindowPlayer.getSeekBar(player).setProgressAndSecondary(progress, (int) WindowPlayer.getProgressTotal(player));
        }
        player.showControls();
        if (player.updateRunnable != null) {
            // Removing the pending post before posting leaves one updateRunnable queued, five
            // seconds after this seek.
            player.removeCallbacks(player.updateRunnable);
            player.postDelayed(player.updateRunnable, 5000L);
        }
    }
}
