/*
 * Holds the feed list for a topic detail page; data stays null until set, and the getter returns
 * that same list reference.
 */
package com.privinia.client.android.community.detail.bean;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * 话题详情下的Feed数据
 */
@Keep
public class TagFeedBean extends BaseBean {
    public List<FeedHolderBean> data;

    public List<FeedHolderBean> getData() {
        return data;
    }

    public void setData(List<FeedHolderBean> data) {
        this.data = data;
    }
}
