/*
 * Shows a list of sort options in a drop-down popup and reports the tapped row's index to a
 * SortSelectListener. The constructor builds the views and fills the adapter once. showAt sizes
 * the window by Android version, opens it under the anchor and highlights the given index.
 * Choosing a row records the index, notifies the listener and closes, while tapping the bottom bar
 * only closes.
 */
package app.filter.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.R;
import com.privinia.zzkit.bean.FilterSort;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceUtils;
import app.filter.adapter.SortPriceAdapter;

public class SortPricePopup extends PopupWindow implements
        SortPriceAdapter.SortPriceListener, View.OnClickListener {

    public final Context context;
    public View contentView;
    public RecyclerView recyclerView;
    public SortPriceAdapter adapter;
    public View bottomBar;
    public final SortSelectListener listener;
    /**
     * Last index chosen in the list; showAt sets the adapter's highlight but not this field.
     */
    public int selectedIndex;

    public interface SortSelectListener {
        void onSelect(int index);
    }

    public SortPricePopup(Context context, List<FilterSort> items, SortSelectListener listener) {
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_filter_sort_price, null);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        bottomBar = contentView.findViewById(R.id.rl_bottom);
        adapter = new SortPriceAdapter(this);
        recyclerView.setAdapter(adapter);
        bottomBar.setOnClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.anim_pop_window);
        // The adapter gets its own ArrayList of the items, so later adds or removals on the
        // caller's list don't change the rows.
        ArrayList<FilterSort> list = new ArrayList<>(items);
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    public void showAt(View anchor, int selectedIndex) {
        if (Build.VERSION.SDK_INT > 24) { // android N的版本（7.0）
            // Above API 24 the bottom bar's minimum height is the screen height, filling the space
            // under the list; at exactly 24 the window ends at the display bottom below the
            // anchor.
            bottomBar.setMinimumHeight( (DeviceUtils.getScreenHeight(anchor.getContext())) );
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(h - rect.bottom);
        }else {
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        showAsDropDown(anchor);
        // The highlight index is applied after the popup opens, then the rows are redrawn.
        adapter.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSortSelected(int index) {
        selectedIndex = index;
        if (listener != null) {
            listener.onSelect(selectedIndex);
        }
        dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
