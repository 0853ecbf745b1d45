/*
 * Adds dismissSheet on top of the Material bottom-sheet fragment.
 */
package app.common.base.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's sheet dialogs: a Material bottom-sheet dialog fragment.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    /**
     * Closes the sheet; safe after the state was saved.
     */
    public void dismissSheet() {
        // Does not throw if the state is already saved, but a dismissal made then is not kept in
        // that saved state.
        dismissAllowingStateLoss();
    }
}
