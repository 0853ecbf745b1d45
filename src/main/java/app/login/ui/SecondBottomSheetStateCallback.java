/*
 * Bottom-sheet callback for LoginBottomSheetDialog that holds its sheet open; only the behavior is
 * kept.
 */
package app.login.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SecondBottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;

    public SecondBottomSheetStateCallback(LoginBottomSheetDialog dialog, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Every state change is met by setting the state to expanded, so drags cannot collapse or
        // hide the sheet.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
