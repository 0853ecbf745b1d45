/*
 * Item spacing for the full-width card list: a bottom-only offset from LoginHelper.dpToPx.
 */
package app.home.feature;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.user.login.LoginHelper;

/**
 * Spacing of list style "3": full-width cards separated by a 10dp gap.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView.Adapter<?> adapter;

    public HomeItemDecoration(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no side or top inset, so cards keep the full width; the last card also gets the
        // bottom gap.
        outRect.set(0, 0, 0, LoginHelper.dpToPx(view, 10));
    }
}
