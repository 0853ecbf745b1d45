/*
 * Bottom-sheet callback that keeps a ResetPasswordDialog sheet pinned open; the dialog argument is
 * not stored.
 */
package app.login.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;

    public BottomSheetStateCallback(ResetPasswordDialog dialog, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any state change, including a drag toward collapsed or hidden, is answered by setting
        // the state back to expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
