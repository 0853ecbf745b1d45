/*
 * Holds one page of wiki feed rows together with the style string that chooses list or grid
 * layout.
 */
package com.privinia.core.module_wiki.tab.bean;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * One page of the wiki feed: its rows and the list style ("1" list, otherwise grid).
 */
public class WikiFeedListBean {
    public String list_style;
    public List<FeedHolderBean> rows;
}
