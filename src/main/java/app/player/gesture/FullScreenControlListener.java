/*
 * Turns volume, brightness and seek gestures reported through GestureCallbacks into feedback on a
 * full-screen player, reading and writing its views and state through FullScreenPlayer's static
 * accessors. Volume and brightness drive a shared gesture progress overlay. Seeking moves the main
 * and lock seek bars and fills a preview with a thumbnail and time text. Each seek also shows the
 * controls and restarts the player's delayed updateRunnable, so the five-second timer counts from
 * the latest gesture.
 */
package app.player.gesture;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.mediacore.R;

import app.media.player.ui.PlayerType;
import app.media.player.ui.core.detector.GestureCallbacks;

/**
 * 全屏播放器控制监听
 */
public class FullScreenControlListener implements GestureCallbacks.GestureListener {

    /**
     * Player whose views this listener updates; fixed at construction and read on every callback.
     */
    public final FullScreenPlayer player;

    public FullScreenControlListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onVolumeChanged(float volume) {
        // The overlay is looked up again on every call, and a player without one ignores volume
        // gestures.
        if (FullScreenPlayer.getGestureProgressLayout(player) != null) {
            // A positive volume shows the max-volume icon, and zero or below the min-volume icon;
            // the float is truncated for progress, so 7.9 becomes 7.
            if (volume > 0)
                FullScreenPlayer.getGestureProgressLayout(player).setImageResource(R.drawable.superplayer_ic_volume_max);
            else
                FullScreenPlayer.getGestureProgressLayout(player).setImageResource(R.drawable.superplayer_ic_volume_min);
            FullScreenPlayer.getGestureProgressLayout(player).setProgress((int) volume);
            FullScreenPlayer.getGestureProgressLayout(player).show();
        }
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        if (FullScreenPlayer.getGestureProgressLayout(player) != null) {
            // Brightness is scaled by 100 before truncation, so 0.35 becomes progress 35.
            FullScreenPlayer.getGestureProgressLayout(player).setProgress((int) (brightness * 100));
            FullScreenPlayer.getGestureProgressLayout(player).setImageResource(R.drawable.superplayer_ic_light_max);
            FullScreenPlayer.getGestureProgressLayout(player).show();
        }
    }

    @Override
    public void onSeekProgress(int progress) {
        // The seeking flag is set before any view is touched, and it stays set even if a later
        // step throws.
        FullScreenPlayer.setSeeking(player, true);
        if (FullScreenPlayer.getProgressSeekBar(player) != null) {
            // Both bars get the same progress and the buffer percent as secondary, which keeps the
            // locked and unlocked bars in step.
            FullScreenPlayer.getProgressSeekBar(player).setProgressAndSecondary(progress, (int) FullScreenPlayer.getBufferPercent(player));
        }
        if (FullScreenPlayer.getLockSeekBar(player) != null) {
            FullScreenPlayer.getLockSeekBar(player).setProgressAndSecondary(progress, (int) FullScreenPlayer.getBufferPercent(player));
        }
        // Any exception from the preview steps is caught and printed, so the controls are still
        // shown and the timer is still reset afterwards.
        try {
            if (FullScreenPlayer.getVideoProgressLayout(player) != null) {
                // Clamps progress into 0..max of the main seek bar before it picks the thumbnail
                // and time; the bars above were already given the raw value.
                if (progress > FullScreenPlayer.getProgressSeekBar(player).getMax()) {
                    progress = FullScreenPlayer.getProgressSeekBar(player).getMax();
                }
                if (progress < 0) {
                    progress = 0;
                }
                FullScreenPlayer.getVideoProgressLayout(player).update(FullScreenPlayer.getVideoOrientation(player), FullScreenPlayer.getThumbnailAt(player, progress),
                        FullScreenPlayer.getProgressSeekBar(player).getLeftMargin());
                // This is the fraction of the bar: progress 250 on a max of 1000 gives 0.25. For
                // on-demand video with a duration of 3600, the text then reads the formatted 900
                // over the formatted 3600.
                float rate = (1.0f * progress / FullScreenPlayer.getProgressSeekBar(player).getMax());
                float time = rate * FullScreenPlayer.getTotalDuration(player);
                if (FullScreenPlayer.getPlayerType(player) == PlayerType.LIVE || FullScreenPlayer.getPlayerType(player) == PlayerType.LIVE_SHIFT) {
                    // When the maximum played position is over 2*60*60 = 7200, the bar covers only
                    // the last 7200 units before that position. With 10000 and rate 0.25, time is
                    // 10000 - 0.75*7200 = 4600.
                    if (FullScreenPlayer.getMaxPlayedPosition(player) > 2 * 60 * 60) {
                        time = (int) (FullScreenPlayer.getMaxPlayedPosition(player) - (1.0f - rate) * 2 * 60 * 60);
                    } else {
                        // A shorter live range is scaled whole, so 3000 at rate 0.25 gives 750.
                        time = FullScreenPlayer.getMaxPlayedPosition(player) * rate;
                    }
                    // Live text shows only the position, with no total.
                    FullScreenPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time));
                } else {
                    FullScreenPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time) + "/" + player.formatTime(FullScreenPlayer.getTotalDuration(player)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.showControls();
        // The pending post is removed first, leaving a single updateRunnable queued five seconds
        // after this seek.
        if (player.updateRunnable != null) {
            player.removeCallbacks(player.updateRunnable);
            player.postDelayed(player.updateRunnable, 5000L);
        }
    }
}
