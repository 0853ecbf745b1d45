/*
 * Forwards confirm-dialog button taps to the permission RequestExecutor. It compares the tapped
 * label with the localized cancel and resume strings and calls cancel or execute to match.
 */
package permission.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import com.yanzhenjie.permission.RequestExecutor;

public class PermissionDialogListener implements ConfirmDialogView.ButtonClickListener {

    public final Context context;
    public final RequestExecutor listener;

    /**
     * The helper argument is accepted but not stored.
     */
    public PermissionDialogListener(PermissionDialogHelper dialog, Context context, RequestExecutor listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onButtonClickAt(View view, String text, int index) {
        // Matching is by label, not index, so button order does not matter. Any other label
        // triggers no executor call, yet the method still returns true.
        if (TextUtils.equals(text, context.getString(com.privinia.zzkit.base.R.string.cancel))) {
            listener.cancel();
        } else if (TextUtils.equals(text, context.getString(com.privinia.zzkit.base.R.string.resume))) {
            listener.execute();
        }
        return true;
    }

    @Override
    public void onButtonClick(View view, String text) {
        ConfirmDialogView.ButtonClickListener.super.onButtonClick(view, text);
    }
}
