package app.detail.bridge;

import com.privinia.core.detail_js.bean.ShareOnLineBean;

import u3464.u3794.u3794.u18bd_2;

import share.sheet.ShareSheetLauncher;

public class ShareObserver implements u3464.u3794.u13e1_2 {
    public final DetailJsHandler handler;
    public final ShareOnLineBean shareBean;

    public ShareObserver(DetailJsHandler detailJsHandler, ShareOnLineBean shareBean) {
        this.handler = detailJsHandler;
        this.shareBean = shareBean;
    }

    @Override
    public void 㩘(u18bd_2 d) {
        //订阅成功
    }

    @Override
    public void onNext(Object o) {
        Boolean k = (Boolean) o;
        try {
            ShareSuccessCallback callback = new ShareSuccessCallback(this);
            ShareSheetLauncher.Holder.INSTANCE.launcher.showFromActivity(DetailJsHandler.getHost(handler), shareBean, callback);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
