/*
 * Forwards an RxJava result to the page controller: on the first Boolean emitted, or on an error,
 * the stored action, params and callback id go to handler.pageController.onEvent, so the event
 * fires whether the source succeeds or fails.
 */
package app.detail.bridge;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class CallbackObserver implements io.reactivex.Observer {
    public final DetailJsHandler handler;
    public final String action;
    public final Map params;
    public final String callbackId;

    public CallbackObserver(DetailJsHandler detailJsHandler, String action, Map params, String callbackId) {
        this.handler = detailJsHandler;
        this.action = action;
        this.params = params;
        this.callbackId = callbackId;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // Each emitted item must be a Boolean, or this cast throws before the event is forwarded.
        Boolean k = (Boolean) o;
        handler.pageController.onEvent(action, params, callbackId);
    }

    @Override
    public void onError(Throwable e) {
        handler.pageController.onEvent(action, params, callbackId);
    }

    @Override
    public void onComplete() {

    }
}
