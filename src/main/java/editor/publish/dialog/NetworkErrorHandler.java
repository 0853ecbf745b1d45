/*
 * Error consumer for a ClipDialog's reactive request. Any Throwable shows the generic
 * network-error toast without using its details, then clears the dialog's publishing flag and
 * closes its progress dialog, the same cleanup that ends BaskGoodsHandler.
 */
package editor.publish.dialog;

import com.privinia.client.android.editor.R;

import app.core.client.module.editor.dialog.ClipDialog;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

public class NetworkErrorHandler implements Consumer<Throwable> {

    public final ClipDialog fragment;

    public NetworkErrorHandler(ClipDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        ToastUtils.showWarningToast(ClipDialog.getActivityContext(fragment), fragment.getString(R.string.toast_network_error));
        ClipDialog.setPublishing(fragment, false);
        ClipDialog.dismissProgressDialog(fragment);
    }
}
