package avatar.upload;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback
extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior behavior;

    public SheetStateCallback(AvatarBottomSheetDialog dialog, BottomSheetBehavior behavior2) {
        this.behavior = behavior2;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Every state change forces the sheet back to expanded, so it never stays collapsed or
        // hidden.
        this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
