/*
 * Adds spacing around cells in the two-column child grid. Offsets come from the owning holder's
 * spacingSmall and spacingLarge, read on every offset pass. The left column gets spacing on its
 * right, the right column on its left, so the two add up to a 12 dp gap between columns, and every
 * cell gets 12 dp below it.
 */
package app.detail.catalog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 二级列表网格格式设置
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final CatalogDialog.CatalogHolder holder;

    public GridSpacingDecoration(CatalogDialog.CatalogHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        // Views whose layout params are not grid params get no offsets at all.
        if (lps instanceof GridLayoutManager.LayoutParams) {
            if (((GridLayoutManager.LayoutParams) lps).getSpanIndex() == 0) {
                outRect.right = holder.spacingSmall;
            } else {
                outRect.left = holder.spacingSmall;
            }
            outRect.bottom = holder.spacingLarge;
        }
    }
}
