/*
 * Opens the share sheet when an RxJava source emits. onNext builds a ShareSuccessCallback bound to
 * this observer and shows the stored ShareOnLineBean from the handler's host activity. Errors from
 * the source are ignored, so no sheet appears on failure.
 */
package app.detail.bridge;

import com.privinia.core.detail_js.bean.ShareOnLineBean;

import io.reactivex.disposables.Disposable;

import share.sheet.ShareSheetLauncher;

public class ShareObserver implements io.reactivex.Observer {
    public final DetailJsHandler handler;
    public final ShareOnLineBean shareBean;

    public ShareObserver(DetailJsHandler detailJsHandler, ShareOnLineBean shareBean) {
        this.handler = detailJsHandler;
        this.shareBean = shareBean;
    }

    @Override
    public void onSubscribe(Disposable d) {
        //订阅成功
    }

    @Override
    public void onNext(Object o) {
        // The cast sits outside the try, so an item that is not a Boolean throws from onNext
        // instead of being printed.
        Boolean k = (Boolean) o;
        try {
            ShareSuccessCallback callback = new ShareSuccessCallback(this);
            ShareSheetLauncher.LauncherHolder.INSTANCE.launcher.showFromActivity(DetailJsHandler.host(handler), shareBean, callback);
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
