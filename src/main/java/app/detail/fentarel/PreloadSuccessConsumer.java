/*
 * Success callback for preloaded data: it marks the presenter as preloaded and passes the same
 * JsonObject to the view's top and bottom sections.
 */
package app.detail.fentarel;

import android.util.Log;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public class PreloadSuccessConsumer implements Consumer {
    
    public final ArticlePresenter presenter;
    
    public PreloadSuccessConsumer(ArticlePresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void accept(final Object o) throws Exception {
        JsonObject data = (JsonObject) o;
        Log.d("fentarel_detail_tag_10.0", "有预加载数据");
        // Set before the view calls, so the flag is already true if either of them throws.
        presenter.hasPreloaded = true;
        presenter.view.showTop(data);
        presenter.view.showBottom(data);
    }
}
