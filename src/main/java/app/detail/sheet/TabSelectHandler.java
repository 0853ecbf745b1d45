/*
 * Handles tab taps in the detail sheet by scrolling its list to the matching section and recording
 * the tab's title as the adapter tag. Tab 0 jumps to the top and tab 1 smooth-scrolls toward the
 * product header. Tab 2 targets the row before the adapter's headerOffset.
 */
package app.detail.sheet;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;

public class TabSelectHandler implements OnTabSelectListener {
    public final DetailSheetFragment sheet;
    public final RecyclerView.SmoothScroller scrollState;

    public TabSelectHandler(DetailSheetFragment sheet, RecyclerView.SmoothScroller scrollState) {
        this.sheet = sheet;
        this.scrollState = scrollState;
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 1) {
            ContentAdapter content = DetailSheetFragment.getContentFragment(sheet);
            JsonArray navigation = content.navItems;
            int target;
            if (navigation != null && navigation.size() != 0) {
                JsonArray products = content.items;
                // Header row of the product section, or the end of the navigation rows.
                target = products != null && products.size() != 0 ? content.offset - 1 : content.navItems.size();
            } else {
                target = content.items.size() + content.offset;
            }
            scrollState.setTargetPosition(target);
            DetailSheetFragment.getLayoutManager(sheet).startSmoothScroll(scrollState);
        } else if (position == 2) {
            scrollState.setTargetPosition(DetailSheetFragment.getContentFragment(sheet).headerOffset - 1);
            DetailSheetFragment.getLayoutManager(sheet).startSmoothScroll(scrollState);
        } else if (position == 0) {
            // Position 0 jumps immediately, without the smooth scroller.
            DetailSheetFragment.getRecyclerView(sheet).scrollToPosition(0);
        }
        // The bounds check keeps an out-of-range position from changing the adapter tag.
        if (DetailSheetFragment.getTabEntities(sheet) != null
                && position >= 0
                && position < DetailSheetFragment.getTabEntities(sheet).size()
                && DetailSheetFragment.getTabEntities(sheet).get(position) != null) {
            String mTitle = ((CustomTabEntity) DetailSheetFragment.getTabEntities(sheet).get(position)).getTabTitle();
            DetailSheetFragment.getContentFragment(sheet).setTag(mTitle);
        }
    }

    @Override
    public void onTabReselect(int position) {
        if (DetailSheetFragment.getTabEntities(sheet) != null
                && position >= 0
                && position < DetailSheetFragment.getTabEntities(sheet).size()
                && DetailSheetFragment.getTabEntities(sheet).get(position) != null) {
            ((CustomTabEntity) DetailSheetFragment.getTabEntities(sheet).get(position)).getTabTitle();
        }
    }

}
