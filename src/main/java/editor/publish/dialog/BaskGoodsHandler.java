/*
 * Handles the reply to a goods request started from a ClipDialog. On success it hides the
 * keyboard, passes the returned data to the dialog's callback as an AddGoodsResultCallback,
 * overwrites the clipboard's primary clip and dismisses the dialog. On failure it shows a warning
 * toast with the server message or a generic network-error text. Both outcomes end by clearing the
 * dialog's publishing flag and closing its progress dialog.
 */
package editor.publish.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.privinia.client.android.editor.R;

import app.core.client.module.editor.dialog.ClipDialog;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;

import io.reactivex.functions.Consumer;

import detail.util.DetailUtils;
import app.album.video.AddGoodsResultCallback;
import app.ui.ToastUtils;

public class BaskGoodsHandler implements Consumer<BaskGoodsB2cBean> {

    public final ClipDialog fragment;

    public BaskGoodsHandler(ClipDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(BaskGoodsB2cBean baskGoodsB2CBean) {
        if (baskGoodsB2CBean.isSuccess()) {
            // Without a callback the result is dropped, but the dialog is still dismissed below.
            if (fragment.callback != null) {
                DetailUtils.hideKeyboard(ClipDialog.getActivityContext(fragment),
                    ClipDialog.getInputView(fragment));
                ((AddGoodsResultCallback) fragment.callback).onGoodsSelected(baskGoodsB2CBean.getData());
                // requireActivity throws when the fragment is no longer attached, so any failure
                // here is only logged and the dismissal still runs.
                try {
                    ((ClipboardManager) fragment.requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment.dismissAllowingStateLoss();
        } else {
            // A null or empty error_msg falls back to the generic network-error string.
            if (TextUtils.isEmpty(baskGoodsB2CBean.getError_msg())) {
                ToastUtils.showWarningToast(ClipDialog.getActivityContext(fragment), fragment.getString(R.string.toast_network_error));
            } else {
                ToastUtils.showWarningToast(ClipDialog.getActivityContext(fragment), baskGoodsB2CBean.getError_msg());
            }
        }
        // Runs after both branches, so the publishing flag and progress dialog are reset whatever
        // the outcome.
        ClipDialog.setPublishing(fragment, false);
        ClipDialog.dismissProgressDialog(fragment);
    }
}
