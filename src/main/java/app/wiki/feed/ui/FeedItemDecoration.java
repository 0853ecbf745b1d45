/*
 * Spaces each feed card according to the list's layout: a linear list gets -7 dp on each side,
 * which widens cards past the list padding, and a staggered grid gets 5 dp on each side. Every
 * card then gets 10 dp on top. Only the adapter's last item also gets 12 dp at the bottom, e.g.
 * position 19 of 20 items.
 */
package app.wiki.feed.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.user.login.LoginHelper;

public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView.Adapter<?> adapter;

    public FeedItemDecoration(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager layoutManager;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = new LinearLayoutManager(view.getContext());
            outRect.left = LoginHelper.dpToPx(view.getResources(), -7);
            outRect.right = LoginHelper.dpToPx(view.getResources(), -7);
        } else {
            layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            outRect.left = LoginHelper.dpToPx(view.getResources(), 5);
            outRect.right = LoginHelper.dpToPx(view.getResources(), 5);
        }
        // Null only when the parent has no layout manager; the card then keeps the side offsets
        // and gets no top or bottom spacing.
        if (layoutManager == null) {
            return;
        }
        outRect.top = LoginHelper.dpToPx(view.getResources(), 10);
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter == null || layoutManager.getPosition(view) != adapter.getItemCount() - 1) {
            return;
        }
        outRect.bottom = LoginHelper.dpToPx(view.getResources(), 12);
    }
}
