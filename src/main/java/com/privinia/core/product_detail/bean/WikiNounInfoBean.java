/*
 * Decodes a term and its meaning; DataBean has no getters, so title and content are read as public
 * fields and are null until assigned.
 */
package com.privinia.core.product_detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Reply of the noun request: a term of the product page and what it means.
 */
@Keep
public class WikiNounInfoBean extends BaseBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        public String title;
        public String content;
    }
}
