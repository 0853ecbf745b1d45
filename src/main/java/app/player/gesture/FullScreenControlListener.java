package app.player.gesture;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.mediacore.R;

import app.media.player.ui.PlayerType;
import app.media.player.ui.core.detector.GestureCallbacks;

/**
 * 全屏播放器控制监听
 */
public class FullScreenControlListener implements GestureCallbacks.GestureListener {

    public final FullScreenPlayer player;

    public FullScreenControlListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onVolumeChanged(float volume) {
        // There is no gesture-enabled check here. Locking is enforced earlier, in
        // FullScreenGestureListener.onScroll.
        if (FullScreenPlayer.getVolumeBrightnessView(player) != null) {
            if (volume > 0)
                FullScreenPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_volume_max);
            else
                FullScreenPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_volume_min);
            FullScreenPlayer.getVolumeBrightnessView(player).setProgress((int) volume);
            FullScreenPlayer.getVolumeBrightnessView(player).show();
        }
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        if (FullScreenPlayer.getVolumeBrightnessView(player) != null) {
            // Brightness fraction is scaled to percent, so 0.6 shows 60.
            FullScreenPlayer.getVolumeBrightnessView(player).setProgress((int) (brightness * 100));
            FullScreenPlayer.getVolumeBrightnessView(player).setImageResource(R.drawable.superplayer_ic_light_max);
            FullScreenPlayer.getVolumeBrightnessView(player).show();
        }
    }

    @Override
    public void onSeekProgress(int progress) {
        FullScreenPlayer.setSeekingByGesture(player, true);
        if (FullScreenPlayer.getSeekBar(player) != null) {
            // Both bars receive the raw progress, because clamping happens only further down.
            FullScreenPlayer.getSeekBar(player).updateProgress(progress, (int) FullScreenPlayer.getProgressTotal(player));
        }
        if (FullScreenPlayer.getBottomProgressBar(player) != null) {
            FullScreenPlayer.getBottomProgressBar(player).updateProgress(progress, (int) FullScreenPlayer.getProgressTotal(player));
        }
        // Errors from positioning or formatting are printed and swallowed, so the controls still
        // show and the hide timer still restarts.
        try {
            if (FullScreenPlayer.getVideoProgressLayout(player) != null) {
                if (progress > FullScreenPlayer.getSeekBar(player).getMax()) {
                    progress = FullScreenPlayer.getSeekBar(player).getMax();
                }
                if (progress < 0) {
                    progress = 0;
                }
                // The bubble is placed from the seek bar width, the offset for this progress, and
                // the bar's left margin.
                FullScreenPlayer.getVideoProgressLayout(player).updatePosition(FullScreenPlayer.getSeekBarWidth(player), FullScreenPlayer.getProgressOffset(player, progress),
                        FullScreenPlayer.getSeekBar(player).getLeftMargin());
                float rate = (1.0f * progress / FullScreenPlayer.getSeekBar(player).getMax());
                float time = rate * FullScreenPlayer.getDuration(player);
                if (FullScreenPlayer.getPlayerType(player) == PlayerType.LIVE || FullScreenPlayer.getPlayerType(player) == PlayerType.LIVE_SHIFT) {
                    // Same two-hour window as the small player. Live duration 9000 and rate 0.25
                    // give 9000 - 0.75*7200 = 3600.
                    if (FullScreenPlayer.getLiveDuration(player) > 2 * 60 * 60) {
                        time = (int) (FullScreenPlayer.getLiveDuration(player) - (1.0f - rate) * 2 * 60 * 60);
                    } else {
                        time = FullScreenPlayer.getLiveDuration(player) * rate;
                    }
                    FullScreenPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time));
                } else {
                    FullScreenPlayer.getVideoProgressLayout(player).setTimeText(player.formatTime((long) time) + "/" + player.formatTime(FullScreenPlayer.getDuration(player)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.showControls();
        // The controls stay visible for 5 seconds after the last seek step.
        if (player.updateRunnable != null) {
            player.removeCallbacks(player.updateRunnable);
            player.postDelayed(player.updateRunnable, 5000L);
        }
    }
}
