/*
 * Connects the video seek bar in BaskImgVideoBrowserActivity to the current page's playback. While
 * the thumb is dragged it updates the elapsed and total time labels. Touch start shows the
 * progress overlay and pauses the current BaskImageItemFragment. Touch end hides the overlay,
 * seeks that fragment and warns when the network is unavailable.
 */
package app.bask.photo;

import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;

import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;

public class PhotoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final BaskImgVideoBrowserActivity activity;

    public PhotoSeekBarListener(BaskImgVideoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the labels; progress set from code is skipped.
        if (fromUser) {
            int duration = BaskImgVideoBrowserActivity.getNetworkState(activity);
            // Progress is treated as a percent of the value from getNetworkState, multiplied
            // before dividing to keep integer precision: 200 at progress 25 gives 50.
            int current = duration * seekBar.getProgress() / 100;
            BaskImgVideoBrowserActivity.getCurrentProgressView(activity)
                    .setText(BaskImgVideoBrowserActivity.formatDuration(current));
            BaskImgVideoBrowserActivity.getAllProgressView(activity)
                    .setText(BaskImgVideoBrowserActivity.formatDuration(BaskImgVideoBrowserActivity.getNetworkState(activity)));

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        BaskImgVideoBrowserActivity.getBottomProgressLayout(activity).setVisibility(View.VISIBLE);
        BaskImgVideoBrowserActivity.getShadowView(activity).setVisibility(View.VISIBLE);
        // The thumb is swapped to a larger drawable while dragging and swapped back on release.
        BaskImgVideoBrowserActivity.getSeekBar(activity).setThumb(ContextCompat.getDrawable(activity, R.drawable.shape_corner_15_white));
        // Any failure here, including a current page that is not built yet, is
        // swallowed so the drag still proceeds.
        try {
            ((BaskImageItemFragment) activity.getFragmentAt(activity.currentIndex)).pausePlay();
        } catch (Exception e) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        BaskImgVideoBrowserActivity.getBottomProgressLayout(activity).setVisibility(View.GONE);
        BaskImgVideoBrowserActivity.getShadowView(activity).setVisibility(View.GONE);
        int duration = BaskImgVideoBrowserActivity.getNetworkState(activity);
        // Float math keeps fractions: 205 at progress 33 gives 67.65, where integer math would
        // give 67.
        float current = duration * seekBar.getProgress() * 1.0f / 100;
        // As on touch start, a failed seek is swallowed.
        try {
            ((BaskImageItemFragment) activity.getFragmentAt(activity.currentIndex)).seekTo(current);
        } catch (Exception e) {
        }

        if (!LoginHelper.isNetworkAvailable(activity)) {
            ToastUtils.showWarningToast(activity, activity.getString(R.string.toast_network_error));
        }

        BaskImgVideoBrowserActivity.getSeekBar(activity).setThumb(ContextCompat.getDrawable(activity, R.drawable.shape_corner_12_white));
        // Reports the seek bar to the analytics auto-track helper as a clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
