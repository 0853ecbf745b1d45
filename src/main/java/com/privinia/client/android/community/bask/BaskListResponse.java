/*
 * Describes the response shared by the bask list and the whole-web review list. data holds counts,
 * an optional header card, a publish entry, two levels of filters and the feed rows. Every class
 * is marked @Keep so code shrinking does not remove it.
 */
package com.privinia.client.android.community.bask;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * 全部晒物 / 全网口碑
 */
@Keep
public class BaskListResponse extends BaseBean {

    public Content data;

    @Keep
    public static class Content {

        public int total;
        public int outside_total;

        public Card card;

        public PublishBaskBean publish_shaiwu;

        public List<FilterTab> filter_tab;

        /**
         * Order matters: date filter position n is mapped back to filter_sub_tab[n] when the user
         * picks a date.
         */
        public FilterTab[] filter_sub_tab;

        public List<FeedHolderBean> rows;
    }

    @Keep
    public static class Card {

        public RedirData redirect_data;

        public String article_id;

        public String article_channel_id;

        public String article_channel_name;

        public String product_id;

        public String article_title;

        public String article_pic;

        public String brand;

        public String mall;

        public String clean_link;

        public float author_score;

        public String cate_level;

        /**
         * The header shows the card only when this holds. Only the title is checked, and every
         * other field may be missing.
         */
        public boolean dataValid() {
            return !TextUtils.isEmpty(article_title);
        }
    }

    @Keep
    public static class PublishBaskBean {

        public RedirData redirect_data;
    }

    @Keep
    public static class FilterTab {
        public String tag_id;
        public String tag_name;
        public String tag_tj_name;
    }
}
