/*
 * DetailWebClient subclass whose saved scroll position comes from the reading fragment's article
 * data instead of its own state.
 */
package app.detail.longarticle;

import android.content.Context;

import com.privinia.core.detail_js.DetailWebView;

import app.detail.ApiClient;
import app.detail.Navigator;
import app.detail.web.DetailWebClient;
import app.listener.EventListener;
import com.geetest.onelogin.app.AppUtils;

public class ReadPositionBridge extends DetailWebClient {
    /**
     * Kept so that getSavedScrollY reads the fragment's articleData as it is when called, not a
     * value captured at construction.
     */
    public final AbstractLongArticleFragment reader;

    public ReadPositionBridge(AbstractLongArticleFragment reader, Navigator task
            , ApiClient bridge, Context activity, Object precoProductItem
            , DetailWebView scrollWebView, Object precoProductAdapter, EventListener listener) {
        super(task, bridge, activity, precoProductItem, scrollWebView, precoProductAdapter, listener);
        this.reader = reader;
    }

    @Override
    public int getSavedScrollY() {
        // Takes the readPosition field of reader.articleData through AppUtils.getInt.
        return AppUtils.getInt(reader.articleData, "readPosition");
    }
}
