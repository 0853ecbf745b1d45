/*
 * Plain mutable holder for a draft's extra editor values: HTML content, a star rating, a linked
 * product row, a URL, a default option string and two flags. Fields are public and also reachable
 * through getters and setters that read or assign them directly.
 */
package com.privinia.client.android.editor.bean.db;

import com.privinia.client.android.editor.bean.BaskGoodsProductBean;

public class DraftBaskExtraBean {
    /**
     * Until set, strings and the product row are null, rating_star is 0 and both flags are false.
     */
    public String defaultRadio;
    public String dianping_url;
    public String htmlContent;
    public boolean isCaoGao;
    public boolean isOrigin;
    public int rating_star;
    /**
     * The getter and setter pass this reference as is, so changes made through one holder of it
     * are visible to the others.
     */
    public BaskGoodsProductBean.RowsBean user_notice_product;

    public String getDefaultRadio() {
        return this.defaultRadio;
    }

    public String getDianping_url() {
        return this.dianping_url;
    }

    public String getHtmlContent() {
        return this.htmlContent;
    }

    public int getRating_star() {
        return this.rating_star;
    }

    public BaskGoodsProductBean.RowsBean getUser_notice_product() {
        return this.user_notice_product;
    }

    public boolean isCaoGao() {
        return this.isCaoGao;
    }

    public boolean isOrigin() {
        return this.isOrigin;
    }

    public void setCaoGao(boolean isCaoGao) {
        this.isCaoGao = isCaoGao;
    }

    public void setDefaultRadio(String defaultRadio) {
        this.defaultRadio = defaultRadio;
    }

    public void setDianping_url(String dianping_url) {
        this.dianping_url = dianping_url;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    public void setRating_star(int rating_star) {
        this.rating_star = rating_star;
    }

    public void setUser_notice_product(BaskGoodsProductBean.RowsBean user_notice_product) {
        this.user_notice_product = user_notice_product;
    }
}
