/*
 * A plain holder of share data with a getter and setter for each field. It contains no logic, so
 * the choice among its several title and picture fields is made by the code that reads it.
 */
package com.privinia.core.detail_js.bean;

import androidx.annotation.Keep;

/**
 * What a page shares: its link, titles and pictures (from the server's "share_data" or built by
 * the page), and the scene a direct share goes to (wx_session, wx_timeline, wb, qq_session).
 */
@Keep
public class ShareOnLineBean {
    public String article_url;
    /**
     * share_title, share_title_separate and share_title_other have the same names as keys in
     * BaskDetailBean.DataBean, so copying from that reply goes field by field.
     */
    public String share_title;
    public String share_title_separate;
    public String share_title_other;
    public String share_sub_title;
    public String share_pyq_title;
    public String share_pic;
    public String share_pic_title;
    public String other_pic_share;
    /**
     * The mini-program url, share picture and program id go together for a mini-program share, and
     * they also match BaskDetailBean.DataBean's names.
     */
    public String share_wxapp_url;
    public String wxapp_share_pic;
    public String wx_mini_program_id;
    public String description;
    /**
     * Null unless set; it is compared as a string against the scene names listed above.
     */
    public String shareScene;
    /**
     * False unless setOnlySharePic sets it.
     */
    public boolean onlySharePic;

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_title_separate() {
        return share_title_separate;
    }

    public void setShare_title_separate(String share_title_separate) {
        this.share_title_separate = share_title_separate;
    }

    public String getShare_title_other() {
        return share_title_other;
    }

    public void setShare_title_other(String share_title_other) {
        this.share_title_other = share_title_other;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public void setShare_sub_title(String share_sub_title) {
        this.share_sub_title = share_sub_title;
    }

    public String getShare_pyq_title() {
        return share_pyq_title;
    }

    public void setShare_pyq_title(String share_pyq_title) {
        this.share_pyq_title = share_pyq_title;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_pic_title() {
        return share_pic_title;
    }

    public void setShare_pic_title(String share_pic_title) {
        this.share_pic_title = share_pic_title;
    }

    public String getOther_pic_share() {
        return other_pic_share;
    }

    public void setOther_pic_share(String other_pic_share) {
        this.other_pic_share = other_pic_share;
    }

    public String getShare_wxapp_url() {
        return share_wxapp_url;
    }

    public void setShare_wxapp_url(String share_wxapp_url) {
        this.share_wxapp_url = share_wxapp_url;
    }

    public String getWxapp_share_pic() {
        return wxapp_share_pic;
    }

    public void setWxapp_share_pic(String wxapp_share_pic) {
        this.wxapp_share_pic = wxapp_share_pic;
    }

    public String getWx_mini_program_id() {
        return wx_mini_program_id;
    }

    public void setWx_mini_program_id(String wx_mini_program_id) {
        this.wx_mini_program_id = wx_mini_program_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareScene() {
        return shareScene;
    }

    public void setShareScene(String shareScene) {
        this.shareScene = shareScene;
    }

    public boolean getOnlySharePic() {
        return onlySharePic;
    }

    public void setOnlySharePic(boolean onlySharePic) {
        this.onlySharePic = onlySharePic;
    }
}
