/*
 * Receives the single Boolean from the download write pipeline and reports it to the owning
 * FileDownloadCallback. True passes the cached file to onSuccess. False, or any error in the
 * pipeline, goes to onFailure with code -11112.
 */
package app.net.file;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadObserver implements Observer<Boolean> {
    public final FileDownloadCallback owner;

    public DownloadObserver(FileDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean t) {
        if (t) {
            owner.callback.onSuccess(owner.cacheFile);
        } else {
            owner.callback.onFailure(-11112, "写入文件失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.callback.onFailure(-11112, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
