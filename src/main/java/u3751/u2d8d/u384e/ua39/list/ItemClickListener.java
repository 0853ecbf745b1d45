/*
 * Click handler for ListFragment rows. Every tap is sent to the fragment as a ClickEvent with an
 * empty string, and the clicked view is then reported to the SensorsData auto-track helper.
 */
package u3751.u2d8d.u384e.ua39.list;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.lego.feature.base.ClickEvent;

public
class ItemClickListener implements View.OnClickListener {
    public final ListFragment.ListItemHolder holder;
    private final ListFragment fragment;

    public ItemClickListener(ListFragment.ListItemHolder holder, ListFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public
    void onClick(View view) {
        // The event carries no row data, so the fragment cannot tell from it which row was tapped.
        ListFragment.dispatchClick(fragment, new ClickEvent(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
