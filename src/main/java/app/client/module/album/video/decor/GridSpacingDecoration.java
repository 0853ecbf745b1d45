/*
 * Splits the gap evenly so every column loses the same width. onDraw paints the whole canvas in
 * the colour before the items are drawn, so the gaps show that colour.
 */
package app.client.module.album.video.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given size between the cells of a grid, filled with the given colour.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int color;

    public GridSpacingDecoration(Context context, int spacing, int colorRes) {
        this.spacing = spacing;
        // The colour resource is resolved once, here, against the context's theme.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or this cast throws.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Assumes each item takes one span, so position modulo the span count gives its column.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With spacing 30 and 3 columns, the left and right insets are 0/20, 10/10 and 20/0. Each
        // cell gives up 20 and adjacent gaps total 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.drawColor(color);
    }
}
