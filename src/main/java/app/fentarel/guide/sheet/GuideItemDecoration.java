/*
 * Gives every list item zero insets except the last adapter position, which gets a 14 dp bottom
 * gap.
 */
package app.fentarel.guide.sheet;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.user.login.LoginHelper;

public class GuideItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State outState) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        final int linearSize = 0;
        // Offsets are reset first, so an item keeps zero insets even when the method returns
        // early.
        outRect.set(linearSize, 0, linearSize, 0);

        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager == null) return;
        // The last item is the one at getItemCount() - 1; with 5 items, position 4 gets the bottom
        // inset.
        if (parent.getChildAdapterPosition(view) == outState.getItemCount() - 1) {
            final int bottomSize = (int) LoginHelper.dpToPx(view.getResources(), 14);
            outRect.bottom = bottomSize;
        }

    }
}
