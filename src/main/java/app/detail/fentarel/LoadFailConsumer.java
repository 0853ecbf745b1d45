/*
 * Failure callback for loadByHash: it hides the loading indicator and shows the view's default
 * error, and it ignores the error's details.
 */
package app.detail.fentarel;

import io.reactivex.functions.Consumer;

public class LoadFailConsumer implements Consumer {
    
    public final ArticlePresenter presenter;
    
    public LoadFailConsumer(ArticlePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(final Object o) throws Exception {
        Throwable error = (Throwable) o;
        presenter.view.hideLoading();
        presenter.view.showDefaultError();
    }
}
