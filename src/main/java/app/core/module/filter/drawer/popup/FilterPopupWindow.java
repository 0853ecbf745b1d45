/*
 * Shows a side popup, fixed at 315dp wide and full height, that lists a category tree through one
 * IndexSelectAdapter, with a StickyHeaderDecoration given the same adapter to draw letter headers
 * and dividers. The caller passes the tree and the preselected category through sortPanel.bind.
 * The adapter keeps the checked row as selectedPosition and its entries in rows. Confirm reads
 * that index, reports the row only when one is checked, and dismisses the popup in every case.
 */
package app.core.module.filter.drawer.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.geetest.onelogin.app.AppUtils;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

import app.filter.adapter.IndexSelectAdapter;
import app.filter.adapter.StickyHeaderDecoration;

/**
 * The whole category tree of the filter drawer, A-Z under sticky letters; confirm hands the
 * checked category to the callback and closes.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * Told the chosen category and its position in the A-Z list.
     */
    public interface SelectCallback {
        void onSelect(int position, FilterSort filterSort);
    }

    /**
     * The A-Z list of the tree's categories.
     */
    public static class SortPanel {
        /**
         * One adapter instance belongs to the panel and serves as both the list's adapter and the
         * decoration's source, so the rows and the headers always come from the same data.
         */
        public final IndexSelectAdapter adapter = new IndexSelectAdapter();

        public void bind(FilterSort root, FilterSort selected) {
            // The root and the current choice both go to the adapter, which builds the rows from
            // the root and marks the checked one.
            adapter.setSelectedSort(root, selected);
        }
    }

    public final Context context;
    public final SelectCallback callback;
    public final SortPanel sortPanel = new SortPanel();
    public FilterSort sort;

    public FilterPopupWindow(Context context, SelectCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The layout is inflated with a null parent because a PopupWindow's content view has no
        // parent until the popup is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_filter_tree, null);
        RecyclerView list = view.findViewById(R.id.rv_tree);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(sortPanel.adapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(sortPanel.adapter);
        decoration.divider = ContextCompat.getDrawable(context, R.drawable.common_divider);
        list.addItemDecoration(decoration);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirm);
        setContentView(view);
        // The width is given in dp and converted to pixels for this screen, so the panel takes the
        // same physical width on every density.
        setWidth(AppUtils.dpToPx(context, 315.0f));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // An empty ColorDrawable is transparent. Together with focusable, setting a background
        // lets a tap outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void onConfirm(View view) {
        int position = sortPanel.adapter.selectedPosition;
        // -1 means no row is checked. Confirm then only closes, and the callback never receives a
        // row that does not exist.
        if (position != -1) {
            callback.onSelect(position, sortPanel.adapter.rows.get(position));
        }
        dismiss();
    }
}
