/*
 * Bottom-sheet callback that pushes a sheet on to hidden as soon as it settles collapsed, so
 * collapsing acts like dismissing it. Slide offsets are ignored, and the owner passed to the
 * constructor is not kept.
 */
package app.comment.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * The behavior that receives the hide request; it should be the one this callback is
     * registered on.
     */
    public final BottomSheetBehavior behavior;

    public HideOnCollapseCallback(CommentDialogFragment owner, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // When the sheet settles in the collapsed state, it is driven on to hidden.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
