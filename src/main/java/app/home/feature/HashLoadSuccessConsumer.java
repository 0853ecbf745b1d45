/*
 * Item spacing for feed cards, computed per item from LoginHelper.dpToPx.
 */
package app.home.feature;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.user.login.LoginHelper;

/**
 * Spacing of feed cards in the grid and plain list: 5dp on each side and below every card.
 */
public class HashLoadSuccessConsumer extends RecyclerView.ItemDecoration {
    public final RecyclerView.Adapter<?> adapter;

    public HashLoadSuccessConsumer(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = LoginHelper.dpToPx(view, 5);
        // Each card adds the gap on both sides, so neighbouring columns sit two gaps apart while
        // rows sit one apart; nothing is added above.
        outRect.set(gap, 0, gap, gap);
    }
}
