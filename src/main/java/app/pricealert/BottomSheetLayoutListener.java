/*
 * Sets a bottom sheet's peek height to the anchor view's measured height once the first layout
 * pass has run.
 */
package app.pricealert;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomSheetBehavior behavior;
    public final View anchorView;
    public final View targetView;

    public BottomSheetLayoutListener(ProductAttrPanel dialog, BottomSheetBehavior behavior, View anchorView,
                                     View targetView) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        // The height is read here because it is only known after layout. Removing the listener
        // right after makes the peek height get set only once.
        behavior.setPeekHeight(anchorView.getHeight());
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
