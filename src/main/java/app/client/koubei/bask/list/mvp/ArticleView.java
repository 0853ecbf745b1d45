/*
 * Sets only a left inset for each tab and none on the other sides, converting the dp gaps with the
 * header view's density.
 */
package app.client.koubei.bask.list.mvp;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.bask.BaskListHeadView;

import app.util.DeviceUtils;

/**
 * Spacing of the bask list header's tab row: 8 dp between tabs, 12 dp before the first one.
 */
public class ArticleView extends RecyclerView.ItemDecoration {
    public final BaskListHeadView headView;

    public ArticleView(BaskListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the 12 dp lead-in. At density 2, that is 24 px before the
        // first tab and 16 px before each later one.
        float gap = parent.getChildAdapterPosition(view) == 0 ? 12f : 8f;
        outRect.set(DeviceUtils.dpToPx(headView.getContext(), gap), 0, 0, 0);
    }
}
