/*
 * Forwards user drags on the main seek bar in the on-demand more view to
 * VodMoreView.onSeekProgress, and logs an analytics event once a drag ends.
 */
package app.player.popup;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.library.superplayer.ui.view.VodMoreView;

/**
 * 点播'更多'视图中进度条的监听
 */
public class VodMoreSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VodMoreView moreView;

    public VodMoreSeekListener(VodMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user-driven changes pass; progress set by code reports fromUser false, so updating
        // the bar does not loop back into onSeekProgress.
        if (fromUser) {
            VodMoreView.onSeekProgress(moreView, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始拖动无特殊处理
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Logs the released seek bar as a click for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
