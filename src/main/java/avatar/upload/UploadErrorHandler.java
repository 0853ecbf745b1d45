/*
 * Error consumer for the avatar upload: it shows a warning toast while the presenter still has an
 * activity, and the Throwable is neither logged nor rethrown.
 */
package avatar.upload;

import app.ui.ToastUtils;
import io.reactivex.functions.Consumer;

public class UploadErrorHandler
implements Consumer {
    public final AvatarPickerPresenter presenter;

    public UploadErrorHandler(AvatarPickerPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void accept(Object object) throws Exception {
        Throwable t = (Throwable)(object);
        if (this.presenter.activity != null) {
            ToastUtils.showWarningToast(this.presenter.activity, "\u4E0A\u4F20\u5931\u8D25\uFF01");
        }
    }
}
