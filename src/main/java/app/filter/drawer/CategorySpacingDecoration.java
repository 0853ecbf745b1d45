/*
 * Puts an equal inset on all four sides of every category grid cell, converted from 4.5 dp to
 * pixels once at construction.
 */
package app.filter.drawer;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.geetest.onelogin.app.AppUtils;

public class CategorySpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final FilterDrawerFragment owner;

    public CategorySpacingDecoration(FilterDrawerFragment owner) {
        this.owner = owner;
        spacing = AppUtils.dpToPx(owner.getContext(), 4.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own inset, so the gap between two adjacent cells is twice the
        // spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
