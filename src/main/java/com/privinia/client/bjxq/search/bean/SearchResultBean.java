/*
 * Response model of a search request: data.rows fills the result list, and data.top_data, when
 * present, is the card that SearchResultActivity.showTopData displays.
 */
package com.privinia.client.bjxq.search.bean;

import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * A page of search results: the result cells, and the card shown above them for the keyword.
 */
public class SearchResultBean extends BaseBean {
    /**
     * Null when the reply has no data object, so callers must check it before reading rows or
     * top_data.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<FeedHolderBean> rows;
        public TopData top_data;

        public List<FeedHolderBean> getRows() {
            return rows;
        }

        public TopData getTop_data() {
            return top_data;
        }
    }

    /**
     * The card above the results (e.g. the wiki entry that matches the keyword); absent when none.
     */
    public static class TopData {
        public String title;
    }
}
