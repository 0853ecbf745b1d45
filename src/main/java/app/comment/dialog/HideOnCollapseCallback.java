package app.comment.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetBehavior behavior;

    public HideOnCollapseCallback(CommentDialogFragment owner, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Every state change, including a drag toward collapse or hide, passes 3 back to the
        // behavior, so the sheet is driven to that one state each time it moves.
        behavior.setState(3);
    }

    /**
     * Slide progress is ignored; only settled state changes matter here.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
