/*
 * Swaps the dialog's handle icon as the sheet moves. It shows the dragging icon during
 * STATE_DRAGGING and the expanded icon for every other state, including collapsed and settling.
 */
package app.fentarel.guide.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.privinia.core.fentarel.R;

/**
 * BottomSheet 状态改变回调
 * 功能：监听 BottomSheet 的拖动状态，更新指示器图标
 */
public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final SelectionGuideDialog owner;


public BottomSheetStateCallback(SelectionGuideDialog dialog) {
    owner = dialog;
}

@Override
public void onStateChanged(View view, int newState) {
    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
        // tapView is read through the static accessor, so it must already be set; onCreateDialog
        // assigns it before registering this callback.
        SelectionGuideDialog.getTapView(owner).setImageResource(R.drawable.icon_bottom_sheet_draging);
    } else {
        SelectionGuideDialog.getTapView(owner).setImageResource(R.drawable.icon_bottom_sheet_expanded);
    }
}

@Override
public void onSlide(View view, float offset) {
}
}
