/*
 * On any request error, hides the loading state and then shows the view's default error message.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import io.reactivex.functions.Consumer;

/**
 * 通用错误消费者
 */
public class ErrorConsumer implements Consumer {
    public final ArticlePresenter owner;

    public ErrorConsumer(ArticlePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) throws Exception {
        Throwable throwable = (Throwable) value;
        owner.view.hideLoading();
        owner.view.showDefaultError();
    }
}
