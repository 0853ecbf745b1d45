/*
 * Builds the avatar source sheet on the dialog the base fragment creates, which must be a
 * BottomSheetDialog. All three buttons go through one click handler that reports the choice and
 * dismisses the sheet. The sheet is forced to expanded at creation, and a state callback watches
 * it afterwards.
 */
package avatar.upload;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.privinia.client.android.module_user.R;

import app.common.base.dialog.BaseDialogFragment;

/**
 * Bottom sheet offering the avatar sources: take a photo or pick one from the album. It stays
 * expanded while shown.
 */
public class AvatarBottomSheetDialog extends BaseDialogFragment implements View.OnClickListener {
    public final Callback callback;

    /**
     * This constructor leaves callback null, so a sheet the framework recreates through it still
     * closes on a click but reports nothing.
     */
    public AvatarBottomSheetDialog() {
        this(null);
    }

    public AvatarBottomSheetDialog(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException unless the base class builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.sheet_dialog_change_avatar, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Set to expanded before showing, so the sheet opens at full height instead of peeking.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new SheetStateCallback(this, behavior));
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback skips both branches, so the sheet still only closes.
        if (v.getId() == R.id.tv_take_photo && callback != null) {
            callback.onTakePhoto();
        } else if (v.getId() == R.id.tv_pick_photo && callback != null) {
            callback.onPickPhoto();
        }
        // Every click, including cancel, ends here.
        dismiss();
    }

    /**
     * Told which source the user chose.
     */
    public interface Callback {
        /**
         * The default bodies let a caller implement only the source it handles.
         */
        default void onTakePhoto() {
        }

        default void onPickPhoto() {
        }
    }
}
