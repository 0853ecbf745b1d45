/*
 * Failure callback for a preload: it logs the error message and clears the presenter's
 * hasPreloaded flag.
 */
package app.detail.fentarel;

import android.util.Log;

import app.util.view.helper.DialogFactory;
import io.reactivex.functions.Consumer;

public class PreloadErrorConsumer implements Consumer {
    
    public final ArticlePresenter presenter;
    
    public PreloadErrorConsumer(ArticlePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(final Object o) throws Exception {
        Throwable error = (Throwable) o;
        Log.d("fentarel_detail_tag_10.0", DialogFactory.create("加载缓存异常：").append(error.getMessage()).toString());
        // Pairs with PreloadSuccessConsumer, which sets this flag to true.
        presenter.hasPreloaded = false;
    }
}
