/*
 * Bundles the first WikiFeedListBean with the FilterBean groups; both fields are public and null
 * until assigned.
 */
package com.privinia.core.module_wiki.tab.bean;

import com.privinia.zzkit.bean.FilterBean;

import java.util.List;

/**
 * The wiki home page: its first feed page and its filter groups.
 */
public class WikiResponse {
    public WikiFeedListBean list;
    public List<FilterBean> filter;
}
