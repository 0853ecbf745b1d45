/*
 * One-shot layout listener that sizes a bottom sheet to its list. Once the RecyclerView has been
 * measured, it adds 68dp to that height and caps the sum at the fragment's maximum content height.
 * It then applies the result both as the behavior's peek height and as the content view's height,
 * pinned to the top centre.
 */
package app.detail.sheet;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.DeviceUtils;

public class HeightAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailSheetFragment activity;
    public final View contentView;

    public HeightAdjustListener(DetailSheetFragment activity, View view) {
        this.activity = activity;
        contentView = view;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so it runs only once. The layout pass that its own
        // setLayoutParams triggers does not call it again.
        DetailSheetFragment.getRecyclerView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int recyclerHeight = DetailSheetFragment.getRecyclerView(activity).getMeasuredHeight();
        // For example, a 900px list on a density-3 screen gives 900 + 204 = 1104px. With a 1000px
        // maximum, the cap below cuts this to 1000.
        recyclerHeight += DeviceUtils.dpToPx(DetailSheetFragment.getHostContext(activity), 68f);

        if (recyclerHeight >= DetailSheetFragment.getMaxContentHeight(activity)) {
            recyclerHeight = DetailSheetFragment.getMaxContentHeight(activity);
        }
        DetailSheetFragment.getBehavior(activity).setPeekHeight(recyclerHeight);

        // contentView must sit inside a CoordinatorLayout, because these params are cast to
        // CoordinatorLayout.LayoutParams.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        ((CoordinatorLayout.LayoutParams) layoutParams).height = recyclerHeight;
        ((CoordinatorLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        contentView.setLayoutParams(layoutParams);
    }
}
