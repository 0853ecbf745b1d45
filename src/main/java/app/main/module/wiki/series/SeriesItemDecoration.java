/*
 * Sets spacing around grid items from the activity's padding getters. The item at span index 0
 * gets the large padding on its left and the small one on its right, every other span gets them
 * mirrored, and every item gets the middle padding below. In a two-span grid this puts the large
 * gap at both screen edges and two small gaps between the columns. Views whose layout params are
 * not GridLayoutManager params keep zero offsets.
 */
package app.main.module.wiki.series;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.module_wiki.series.WikiSeriesActivity;

public class SeriesItemDecoration extends RecyclerView.ItemDecoration {

    public final WikiSeriesActivity activity;

    public SeriesItemDecoration(WikiSeriesActivity seriesActivity) {
        activity = seriesActivity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            if (((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex() == 0) {
                outRect.left = WikiSeriesActivity.getLargePadding(activity);
                outRect.right = WikiSeriesActivity.getSmallPadding(activity);
            } else {
                outRect.left = WikiSeriesActivity.getSmallPadding(activity);
                outRect.right = WikiSeriesActivity.getLargePadding(activity);
            }
            outRect.bottom = WikiSeriesActivity.getMidPadding(activity);
        }
    }
}
