/*
 * A plain holder with no logic: the screen fills it through setters and readers use getters.
 * article_title and artilce_price have only getters, so they are filled by writing the public
 * fields directly. from and needPushPop have only setters.
 */
package com.privinia.core.detail_js;

import androidx.annotation.Keep;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;

import java.util.List;

/**
 * What a detail page's web view knows about the article it shows: ids, channel, title, url,
 * price, its pictures and what it shares; the JS bridge reads it when the page calls native.
 * uHome 1 = opened from the author's home page; from = the page the user came from (JSON).
 */
@Keep
public class DetailWebViewClientBean {
    public String article_id;
    /**
     * An int here, while the server beans carry channel ids as strings, so values copied from them
     * must be converted.
     */
    public int channleId;
    public String article_title;
    public String article_url;
    public String artilce_price;
    public int uHome;
    public String from;
    public boolean needPushPop;
    /**
     * The setters for both picture lists store the given list itself, so later changes to that
     * list show up here.
     */
    public List<String> article_content_img_list;
    public List<ImgPlatformBean> shaiwu_imge_list;
    /**
     * Null until share data is set.
     */
    public ShareOnLineBean shareOnLineBean;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getChannleId() {
        return channleId;
    }

    public void setChannleId(int channleId) {
        this.channleId = channleId;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArtilce_price() {
        return artilce_price;
    }

    public int getuHome() {
        return uHome;
    }

    public void setuHome(int uHome) {
        this.uHome = uHome;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNeedPushPop(boolean needPushPop) {
        this.needPushPop = needPushPop;
    }

    public List<String> getArticle_content_img_list() {
        return article_content_img_list;
    }

    public void setArticle_content_img_list(List<String> article_content_img_list) {
        this.article_content_img_list = article_content_img_list;
    }

    public List<ImgPlatformBean> getShaiwu_imge_list() {
        return shaiwu_imge_list;
    }

    public void setShaiwu_imge_list(List<ImgPlatformBean> shaiwu_imge_list) {
        this.shaiwu_imge_list = shaiwu_imge_list;
    }

    public ShareOnLineBean getShareOnLineBean() {
        return shareOnLineBean;
    }

    public void setShareOnLineBean(ShareOnLineBean shareOnLineBean) {
        this.shareOnLineBean = shareOnLineBean;
    }
}
