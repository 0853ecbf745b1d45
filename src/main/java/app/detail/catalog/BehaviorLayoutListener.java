/*
 * Runs on a global layout after the catalog sheet is attached, setting the sheet's peek height to
 * the content view's laid-out height so the sheet opens showing the whole list area.
 */
package app.detail.catalog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BehaviorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BottomSheetBehavior behavior;
    public final View view;
    public final View mDialogView;

    public BehaviorLayoutListener(CatalogDialog catalogDialog, BottomSheetBehavior mBehavior, View view, View mDialogView) {
        this.behavior = mBehavior;
        this.view = view;
        this.mDialogView = mDialogView;
    }

    @Override
    public void onGlobalLayout() {
        behavior.setPeekHeight(view.getHeight());
        // Removing itself makes the peek height get set once; without it every later layout pass
        // would reset it.
        mDialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
