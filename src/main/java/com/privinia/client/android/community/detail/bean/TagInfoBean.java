/*
 * The response shape for a topic's header; @Keep keeps these classes and their field names through
 * code shrinking, so parsing by field name still finds them.
 */
package com.privinia.client.android.community.detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;

/**
 * 话题详情页头部信息：名称、内容数、图片、背景图和介绍
 */
@Keep
public class TagInfoBean extends BaseBean {
    /**
     * May be null when the response has no data.
     */
    public Data data;

    @Keep
    public static class Data {
        public TagInfo tagInfo;
    }

    @Keep
    public static class TagInfo {
        public String name;
        /**
         * total stays a String as received, not a number.
         */
        public String total;
        public String image;
        public String bg_img;
        public String description;
    }
}
