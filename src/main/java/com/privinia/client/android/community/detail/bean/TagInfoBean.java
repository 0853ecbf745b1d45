package com.privinia.client.android.community.detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * 话题详情页头部信息：标题、副标题和介绍
 */
@Keep
public class TagInfoBean extends BaseBean {
    /**
     * May be null when the response has no data.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public String title;
        public String subtitle;
        public String description;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }
    }
}
