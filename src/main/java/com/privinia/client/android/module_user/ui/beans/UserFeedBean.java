/*
 * Parsed feed page; data and its fields stay null unless the reply fills them, so check data and
 * data.list before iterating the rows.
 */
package com.privinia.client.android.module_user.ui.beans;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import com.privinia.zzkit.bean.BaseBean;

/**
 * Reply of the user home feed endpoint: one page of feed rows and the time cursor for the next page.
 */
public class UserFeedBean extends BaseBean {
    public Data data;

    public static class Data {
        public String publishTime;
        public List<FeedHolderBean> list;
    }
}
