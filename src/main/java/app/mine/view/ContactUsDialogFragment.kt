/*
 * Builds the contact-us bottom sheet. The superclass creates the dialog, and this class inflates
 * the sheet layout into it.
 */
package app.mine.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privinia.client.android.module_user.R
import app.common.base.dialog.BaseDialogFragment

class ContactUsDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes BaseDialogFragment builds a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.sheet_dialog_constact_us, null)
        dialog.setContentView(view)
        // clear the sheet container's default background
        (view.parent as View).background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    companion object {
        /**
         * Returns the base type, so callers depend only on BaseDialogFragment.
         */
        fun newInstance(): BaseDialogFragment {
            return ContactUsDialogFragment()
        }
    }
}
