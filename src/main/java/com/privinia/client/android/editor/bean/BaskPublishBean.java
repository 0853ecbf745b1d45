/*
 * Holds the result of publishing a post: data carries the new article's id, URL, author as a
 * FeedChildUserBean, two image lists, counts, publish time, content and redirect data, plus a
 * first-week flag and its FirstWeekShaiwuConfig. Counts and time are stored as strings, so any
 * arithmetic or date handling needs the caller to parse them. The nested DataBean and
 * FirstWeekShaiwuConfig do not implement Serializable.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.RedirData;

import java.util.List;

public class BaskPublishBean extends BaseBean {

    /**
     * data is null until set, and getData returns it with no default.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //文章ID
        public String article_id;
        //文章链接
        public String article_url;
        public FeedChildUserBean article_user;
        /**
         * big_image and image are separate string lists; nothing here ties their sizes or order
         * together.
         */
        public List<String> big_image;
        public String channel_id;
        //评论数
        public String comment_count;
        //发布成功之后文章内容；
        public String content;
        public List<String> image;
        //发布时间
        public String publishtime;

        /**
         * The accessors for redirect_data are getRedirectDataBean and setRedirectDataBean, not
         * names built from the field, so search for those when tracing where it is read.
         */
        public RedirData redirect_data;
        //赞数
        public String up_count;

        /**
         * is_user_first_week_shaiwu is a String, not a boolean, and like first_week_shaiwu_config
         * it has a getter but no setter.
         */
        public String is_user_first_week_shaiwu;

        public FirstWeekShaiwuConfig first_week_shaiwu_config;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_url() {
            return article_url;
        }

        public FeedChildUserBean getArticle_user() {
            return article_user;
        }

        public List<String> getBig_image() {
            return big_image;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getContent() {
            return content;
        }

        public FirstWeekShaiwuConfig getFirst_week_shaiwu_config() {
            return first_week_shaiwu_config;
        }

        public List<String> getImage() {
            return image;
        }

        public String getIs_user_first_week_shaiwu() {
            return is_user_first_week_shaiwu;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public RedirData getRedirectDataBean() {
            return redirect_data;
        }

        public String getUp_count() {
            return up_count;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public void setArticle_user(FeedChildUserBean article_user) {
            this.article_user = article_user;
        }

        public void setBig_image(List<String> big_image) {
            this.big_image = big_image;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setRedirectDataBean(RedirData redirect_data) {
            this.redirect_data = redirect_data;
        }

        public void setUp_count(String up_count) {
            this.up_count = up_count;
        }
    }

    /**
     * Exposes only getters; the public fields can be filled only by direct assignment or by
     * reflection.
     */
    public static class FirstWeekShaiwuConfig {
        public String week_button_title;
        public String week_focus_img;
        public String week_main_title;
        public String week_subtitle;
        /**
         * This redirect_data is separate from the one in DataBean and is read through
         * getRedirect_data.
         */
        public RedirData redirect_data;

        public RedirData getRedirect_data() {
            return redirect_data;
        }

        public String getWeek_button_title() {
            return week_button_title;
        }

        public String getWeek_focus_img() {
            return week_focus_img;
        }

        public String getWeek_main_title() {
            return week_main_title;
        }

        public String getWeek_subtitle() {
            return week_subtitle;
        }
    }

}
