/*
 * Passes a list item click to the builder's item callback, with the position and the dialog from
 * BaseDialogFragment's static field. The call is skipped when no callback is set, and the click is
 * then reported to the analytics helper.
 */
package ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemClickListener implements AdapterView.OnItemClickListener{
    public final BaseDialogFragment.BaseDialogBuilder builder;

    public ItemClickListener(final BaseDialogFragment.BaseDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialogFragment.OnItemClickCallback itemListener = builder.listener;
        if(itemListener != null)
            itemListener.onItemClick(position, BaseDialogFragment.dialog);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
