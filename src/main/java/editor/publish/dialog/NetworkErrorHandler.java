package editor.publish.dialog;

import com.privinia.client.android.editor.R;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * On a failed goods request, warns the user and clears the publishing state so another attempt can
 * start.
 */
public class NetworkErrorHandler implements Consumer<Throwable> {

    public final BaskAddGoodsDialogFragment fragment;

    public NetworkErrorHandler(BaskAddGoodsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        ToastUtils.showWarningToast(BaskAddGoodsDialogFragment.getActivityContext(fragment), fragment.getString(R.string.toast_network_error));
        // Cleared before the progress dialog goes, the same order BaskGoodsHandler uses.
        BaskAddGoodsDialogFragment.setPublishing(fragment, false);
        BaskAddGoodsDialogFragment.dismissProgressDialog(fragment);
    }
}
