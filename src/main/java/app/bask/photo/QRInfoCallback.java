package app.bask.photo;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.QRGetInfoBean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import u3660.u3794_2;
import u3660.u384e_2;

import app.data.api.RedirectRouter;
import app.ui.ToastUtils;

public class QRInfoCallback implements u384e_2<QRGetInfoBean> {

    private final ImageBrowserActivity activity;

    public QRInfoCallback(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void 㩘(u3794_2<QRGetInfoBean> call, u3660.u1b2c<QRGetInfoBean> response) {
        // A null body means no usable reply; a body with error code 0 is routed, any other code
        // shows the server's own message.
        if (response.㞔 != null) {
            if (response.㞔.getError_code() == 0) {
                RouterParams routerParams = new RouterParams();
                RedirectRouter.withParams(routerParams).routeFromData(response.㞔.getData(), activity);
            } else {
                ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), response.㞔.getError_msg());
            }
        } else {
            ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.qr_getinfo_faild));
        }
    }

    @Override
    public void 㩘(u3794_2<QRGetInfoBean> call, Throwable e) {
        ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.toast_network_error));
    }
}
