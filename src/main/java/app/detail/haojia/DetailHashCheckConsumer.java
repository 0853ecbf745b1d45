/*
 * Handles the detail response for a page that may already show preloaded content, deciding how
 * much of the view to redraw. It first records the time elapsed since startTime through the
 * presenter. On error_code 0 it compares the server's hashcode and h5hash with the local ones
 * given at construction. A changed hashcode with the same h5hash caches the new detail and redraws
 * top and bottom; a changed h5hash also clears the preload first. Matching values redraw only the
 * bottom and show the preload data. A nonzero error_code hides loading and shows the error page.
 */
package app.detail.haojia;

import app.detail.fentarel.ArticlePresenter;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import com.geetest.onelogin.app.AppUtils;
import io.reactivex.functions.Consumer;

/**
 * 详情哈希校验结果消费者
 */
public class DetailHashCheckConsumer implements Consumer {
    public final ArticlePresenter owner;
    public final long startTime;
    public final String hashcode;
    public final String h5hash;

    public DetailHashCheckConsumer(ArticlePresenter owner, long startTime, String hashcode, String h5hash) {
        this.owner = owner;
        this.startTime = startTime;
        this.hashcode = hashcode;
        this.h5hash = h5hash;
    }

    @Override
    public void accept(Object value) throws Exception {
        JsonObject detailJson = (JsonObject) value;
        // 计算传输耗时
        ArticlePresenter.passThroughTime(owner, System.currentTimeMillis() - startTime);
        int errorCode = AppUtils.getInt(detailJson, "error_code");
        if (errorCode == 0) {
            JsonObject detailObj = AppUtils.getJsonObject(detailJson, "data");
            // A success without a data object does nothing, so the loading state is left as it
            // was.
            if (detailObj != null) {
                String severHashcode = AppUtils.getString(detailObj, "hashcode");
                String severH5hash = AppUtils.getString(detailObj, "h5hash");
                Log.d("fentarel_detail_tag_10.0", "详情页返回的hashcode = " + severHashcode + "，详情页返回的h5Hash = " + severH5hash);
                // Example: local hashcode a1 and h5hash h1 against server a2, h1 take the first
                // branch below; server a2, h2 take the second; server a1, h1 take the last.
                int articleChannel = AppUtils.getInt(detailObj, "article_channel_id");
                // 本地是否有预加载的hashcode和h5hash
                if (!TextUtils.isEmpty(hashcode) && !TextUtils.isEmpty(h5hash)) {
                    // 接口返回的hashcode和本地记录的不同，h5hash相同
                    if (!hashcode.equals(severHashcode) && h5hash.equals(severH5hash)) {
                        ((ArticleRepository) owner.model).cacheDetail(detailObj, articleChannel);
                        // Top is drawn before the bottom, and refreshBottom runs before
                        // showBottom, the same order in every branch that redraws.
                        owner.view.showTop(detailObj);
                        owner.view.refreshBottom();
                        owner.view.showBottom(detailObj);
                        Log.d("fentarel_detail_tag_10.0", "hashcode值不同,只更新本篇文章的预加载数据");
                    } else if (!h5hash.equals(severH5hash)) {
                        // 接口返回的h5hash跟本地记录的不同，清除预加载数据并更新详情页面
                        ((ArticleRepository) owner.model).clearPreload(h5hash);
                        ((ArticleRepository) owner.model).cacheDetail(detailObj, articleChannel);
                        owner.view.showTop(detailObj);
                        owner.view.refreshBottom();
                        owner.view.showBottom(detailObj);
                        Log.d("fentarel_detail_tag_10.0", "h5hash值不同,清除预加载数据");
                    } else {
                        Log.d("fentarel_detail_tag_10.0", "hashcode相同且已经使用预加载数据 只加载底部数据");
                        // 不刷新内容模块 只刷新底部
                        owner.view.refreshBottom();
                        // 展示预加载数据
                        owner.view.showPreload(detailObj);
                    }
                } else {
                    // 本地没有预加载数据时，按常规刷新页面
                    Log.d("fentarel_detail_tag_10.0", "本地没有预加载数据");
                    owner.view.showTop(detailObj);
                    owner.view.refreshBottom();
                    owner.view.showBottom(detailObj);
                }
            }
        } else {
            owner.view.hideLoading();
            owner.view.showErrorPage();
        }
    }
}
