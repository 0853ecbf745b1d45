/*
 * Error consumer for the detail request: it records the time elapsed since startTime through the
 * presenter, then shows the error page only when nothing was preloaded.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * 详情页错误页消费者
 */
public class ErrorPageConsumer implements Consumer {
    public final ArticlePresenter owner;
    public final long startTime;

    public ErrorPageConsumer(ArticlePresenter owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object value) throws Exception {
        Throwable throwable = (Throwable) value;
        // 计算服务器传输耗时
        ArticlePresenter.passThroughTime(owner, System.currentTimeMillis() - startTime);
        // With preloaded content on screen, the failure shows nothing, so that content stays in
        // view.
        if (!owner.hasPreloaded) {
            owner.view.hideLoading();
            owner.view.showErrorPage();
            Log.d("fentarel_detail_tag_10.0", "展示错误页面");
        }
    }
}
