/*
 * RxJava success consumer that takes a detail JsonObject, hides the presenter view's loading
 * state, then shows a dialog built from that data and the article id captured at construction.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * 请求结果消费者，隐藏加载状态并展示弹窗
 */
public class DetailDataConsumer implements Consumer {

    public final ArticlePresenter owner;
    public final String articleId;

    public DetailDataConsumer(ArticlePresenter owner, String articleId) {
        this.owner = owner;
        this.articleId = articleId;
    }
    @Override
    public void accept(Object value) throws Exception {
        JsonObject detailData = (JsonObject) value;
        owner.view.hideLoading();
        owner.view.showDialog(detailData, articleId);
    }
}
