/*
 * Forwards user drags on a second seek bar in the on-demand more view to
 * VodMoreView.onAltSeekProgress, and records an analytics event when a drag ends.
 */
package app.player.popup;

import android.widget.SeekBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.library.superplayer.ui.view.VodMoreView;

/**
 * 点播'更多'视图中另一条进度条的监听
 */
public class VodMoreAltSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VodMoreView moreView;

    public VodMoreAltSeekListener(VodMoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code arrive with fromUser false and are ignored, so setting this bar
        // programmatically does not re-enter the handler.
        if (fromUser) {
            VodMoreView.onAltSeekProgress(moreView, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始拖动无特殊处理
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Records the end of a drag as a click on the seek bar for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
