/*
 * Relays category events to the owning drawer fragment. Tapping a grid item loads that category,
 * looked up by position in the fragment's rows. A popup request builds one popup on first use and
 * stores it on the fragment for reuse. Each showing then rebinds the popup to the fragment's root
 * filter and current selection.
 */
package app.filter.drawer;

import android.app.Activity;
import android.content.Context;

import com.privinia.zzkit.bean.FilterSort;

import app.filter.adapter.FilterListener;
import app.core.module.filter.drawer.popup.FilterPopupWindow;
import com.geetest.onelogin.app.AppUtils;

public class CategoryPickerCallback implements FilterListener {
    public final FilterDrawerFragment owner;

    public CategoryPickerCallback(FilterDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String sourceLabel) {
        // The position indexes the fragment's rows list, so it must be valid for the rows last
        // given to the grid adapter.
        owner.loadCategory((FilterSort) FilterDrawerFragment.getSortRows(owner).get(position));
    }

    @Override
    public void showPopup() {
        if (FilterDrawerFragment.getFilterPopup(owner) == null) {
            FilterDrawerFragment.setFilterPopup(owner, new FilterPopupWindow(owner.getContext(), (position, filterSort) -> owner.loadCategory(filterSort)));
        }
        FilterPopupWindow popup = FilterDrawerFragment.getFilterPopup(owner);
        popup.sort = FilterDrawerFragment.getRootFilter(owner);
        popup.sortPanel.bind(FilterDrawerFragment.getRootFilter(owner), FilterDrawerFragment.getSelectedSort(owner));
        Context context = popup.context;
        if (context instanceof Activity) {
            // The popup is anchored to the activity's decor view with gravity 0, and its x offset
            // places its left edge 315 dp short of the right screen edge. Without an Activity
            // context the popup is not shown.
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), 0,
                    AppUtils.getScreenWidth(popup.context) - AppUtils.dpToPx(popup.context, 315.0f), 0);
        }
    }
}
