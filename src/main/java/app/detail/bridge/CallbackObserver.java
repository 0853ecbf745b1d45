package app.detail.bridge;

import java.util.Map;

import u3464.u3794.u3794.u18bd_2;

public class CallbackObserver implements u3464.u3794.u13e1_2 {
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
    public void 㩘(u18bd_2 d) {

    }

    @Override
    public void onNext(Object o) {
        Boolean k = (Boolean) o;
        handler.pageController.onEvent(action, params, callbackId);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
