/*
 * Sizes the selection sheet once, after its list is laid out. It adds 90 dp to the list's measured
 * height and caps the sum at the height passed in. The result is used both as the sheet's peek
 * height and as the anchor view's height.
 */
package app.fentarel.guide.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.geetest.onelogin.app.AppUtils;

import app.data.core.AppContextHolder;

/**
 * BottomSheet 高度布局监听器
 * 功能：在 RecyclerView 布局完成后，计算并设置 BottomSheet 的高度
 */
public class PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SelectionGuideDialog owner;
    public final int peekHeight;
    public final BottomSheetBehavior behavior;
    public final View anchorView;

    public PeekHeightLayoutListener(SelectionGuideDialog dialog, int maxHeight, BottomSheetBehavior sheetBehavior, View targetView) {
        owner = dialog;
        peekHeight = maxHeight;
        behavior = sheetBehavior;
        anchorView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once; otherwise the setLayoutParams call below
        // could start another layout pass and call it again.
        SelectionGuideDialog.getRecyclerView(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int calculatedHeight = SelectionGuideDialog.getRecyclerView(owner).getMeasuredHeight()
                + AppUtils.dpToPx(AppContextHolder.context, 90.0f);
        // Example: a 1000 px cap, a 700 px list and 90 dp at density 3 (270 px) give 970; a 900 px
        // list gives 1170, which is cut to 1000.
        if (calculatedHeight >= peekHeight) {
            calculatedHeight = peekHeight;
        }
        behavior.setPeekHeight(calculatedHeight);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) anchorView.getLayoutParams();
        layoutParams.height = calculatedHeight;
        layoutParams.gravity = 49;
        anchorView.setLayoutParams(layoutParams);
    }
}
