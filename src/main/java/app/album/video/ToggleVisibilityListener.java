/*
 * Checked-change listener on the publish fragment. It shows the rich text toolbar when the button
 * is checked and sets it to GONE when unchecked, so the hidden toolbar takes no layout space.
 */
package app.album.video;

import android.view.View;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//相册-切换页面显示
public class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final BaskPublishFragment selector;

    public ToggleVisibilityListener(BaskPublishFragment selector) {
        this.selector = selector;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            BaskPublishFragment.getRichTextToolbar(this.selector).setVisibility(View.VISIBLE);
        } else {
            BaskPublishFragment.getRichTextToolbar(this.selector).setVisibility(View.GONE);
        }

        // After the visibility change, the toggle is reported to the Sensors Data analytics helper
        // as a view click.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
