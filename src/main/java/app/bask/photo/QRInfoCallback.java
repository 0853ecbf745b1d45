/*
 * Handles the reply from the QR lookup request. A success code routes to the page described by the
 * returned data, while errors and network failures show a toast.
 */
package app.bask.photo;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.QRGetInfoBean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import retrofit2.Call;
import retrofit2.Callback;

import app.data.api.RedirectRouter;
import app.ui.ToastUtils;

public class QRInfoCallback implements Callback<QRGetInfoBean> {

    private final ImageBrowserActivity activity;

    public QRInfoCallback(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QRGetInfoBean> call, retrofit2.Response<QRGetInfoBean> response) {
        // Retrofit leaves body null for non-2xx replies, which fall to the generic lookup-failed
        // toast. A body with a nonzero error_code shows the server's error_msg.
        if (response.body() != null) {
            if (response.body().getError_code() == 0) {
                RouterParams routerParams = new RouterParams();
                RedirectRouter.withParams(routerParams).routeFromData(response.body().getData(), activity);
            } else {
                ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), response.body().getError_msg());
            }
        } else {
            ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.qr_getinfo_faild));
        }
    }

    @Override
    public void onFailure(Call<QRGetInfoBean> call, Throwable e) {
        // Transport failures, such as no connection, show the network error string.
        ToastUtils.showPlainToast(ImageBrowserActivity.getContext(activity), activity.getString(R.string.toast_network_error));
    }
}
