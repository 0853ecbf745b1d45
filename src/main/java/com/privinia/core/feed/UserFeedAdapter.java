/*
 * Only forwards to BaseCellAdapter's setItems and addItems; all list state and view binding stay
 * in that base class.
 */
package com.privinia.core.feed;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.client.common.feed.adapter.BaseCellAdapter;

/**
 * Feed adapter of the user and tag pages: setData shows a first page, addData appends the next.
 */
public class UserFeedAdapter extends BaseCellAdapter<FeedHolderBean> {

    public void setData(List<FeedHolderBean> rows) {
        setItems(rows);
    }

    public void addData(List<FeedHolderBean> rows) {
        addItems(rows);
    }
}
