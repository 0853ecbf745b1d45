/*
 * Handles a tap on a face cell by finding the FaceItem at that position and passing it to the
 * owning page's item listener. The tap is then reported to the analytics auto-track helper whether
 * or not a listener exists.
 */
package editor.face;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.view.faceview.PageView;

public class FacePageItemClickListener implements AdapterView.OnItemClickListener {

    public final PageView pageView;

    public FacePageItemClickListener(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the grid's adapter holds FaceItem objects.
        FaceItem item = (FaceItem) parent.getAdapter().getItem(position);
        if (PageView.getItemListener(pageView) != null) {
            PageView.getItemListener(pageView).onFaceSelected(item);
        }
        // Runs after the forwarding so the tap is recorded even when no listener is set.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
