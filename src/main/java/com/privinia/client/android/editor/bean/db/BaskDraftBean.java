/*
 * Room entity for the bask_drafts table, one row per saved draft. Instances come either from the
 * public no-argument constructor, which keeps the empty-string and zero defaults, or from Builder,
 * whose private constructor copies every builder field through the setters. The DAO filters rows
 * by an id prefix and status and orders them by update_time, so those three fields decide which
 * drafts a query returns and in what order.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bask_drafts")
public class BaskDraftBean {
    /**
     * Primary key; the DAO prefix query expects it to begin with the user's privinia id.
     */
    @PrimaryKey
    @NonNull
    public String id = "";
    /**
     * String fields default to empty strings, so an entity made with new BaskDraftBean() holds no
     * null text until a setter assigns it.
     */
    public String article_id = "";
    public String article_hash_id = "";
    public String title = ""; // 晒物标题
    public String content = ""; // 晒物正文
    public String topic_id = ""; // 所选话题栏目id
    public String from_topic_id = "";
    public String topic_name = ""; // 所选话题栏目名称
    /**
     * Kept as a single string rather than a list; the bean does not split or join it.
     */
    public String image_ids = "";
    /**
     * Matched exactly by getCacheByStatus, so a draft saved with a different value does not appear
     * in that query.
     */
    public int status = 0;
    /**
     * An int defaulting to 0; nothing here limits its range.
     */
    public int image_scale_type = 0;
    /**
     * Sort key for getCacheByStatus, newest first; it defaults to 0, so drafts saved without it
     * sort last.
     */
    public long update_time; // 更新时间
    public String extra = "";

    public BaskDraftBean() {

    }

    /**
     * Copies all thirteen builder fields, including ones never set, so unset strings become null
     * and unset numbers 0, replacing the empty-string defaults; for example building with only id
     * and title leaves content null.
     */
    private BaskDraftBean(Builder builder) {
        setId(builder.id);
        setArticle_id(builder.article_id);
        setArticle_hash_id(builder.article_hash_id);
        setTitle(builder.title);
        setContent(builder.content);
        setTopic_id(builder.topic_id);
        setFrom_topic_id(builder.from_topic_id);
        setTopic_name(builder.topic_name);
        setImage_ids(builder.image_ids);
        setStatus(builder.status);
        setImage_scale_type(builder.image_scale_type);
        setUpdate_time(builder.update_time);
        setExtra(builder.extra);
    }

    /**
     * Builder fields have no defaults and each chained method returns this, so any subset can be
     * set in any order before build().
     */
    public static class Builder {
        public String id;
        public String article_id;
        public String article_hash_id;
        public String title; // 晒物标题
        public String content; // 晒物正文
        public String topic_id; // 所选话题栏目id
        public String from_topic_id;
        public String topic_name;  // 所选话题栏目名称
        public String image_ids;
        public int image_scale_type;
        public int status;
        public long update_time; // 更新时间
        public String extra;

        public BaskDraftBean.Builder id(String id) {
            this.id = id;
            return this;
        }

        public BaskDraftBean.Builder article_id(String article_id) {
            this.article_id = article_id;
            return this;
        }

        public BaskDraftBean.Builder article_hash_id(String article_hash_id) {
            this.article_hash_id = article_hash_id;
            return this;
        }

        public BaskDraftBean.Builder title(String title) {
            this.title = title;
            return this;
        }

        public BaskDraftBean.Builder content(String content) {
            this.content = content;
            return this;
        }

        public BaskDraftBean.Builder topic_id(String topic_id) {
            this.topic_id = topic_id;
            return this;
        }

        public BaskDraftBean.Builder from_topic_id(String from_topic_id) {
            this.from_topic_id = from_topic_id;
            return this;
        }

        public BaskDraftBean.Builder topic_name(String topic_name) {
            this.topic_name = topic_name;
            return this;
        }

        public BaskDraftBean.Builder image_ids(String image_ids) {
            this.image_ids = image_ids;
            return this;
        }

        public BaskDraftBean.Builder status(int status) {
            this.status = status;
            return this;
        }

        public BaskDraftBean.Builder update_time(long update_time) {
            this.update_time = update_time;
            return this;
        }

        public BaskDraftBean.Builder image_scale_type(int image_scale_type) {
            this.image_scale_type = image_scale_type;
            return this;
        }

        public BaskDraftBean.Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call makes a new entity from the current builder values; the builder can be reused,
         * and later changes to it do not affect entities already built.
         */
        public BaskDraftBean build() {
            return new BaskDraftBean(this);
        }
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_hash_id() {
        return article_hash_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getFrom_topic_id() {
        return from_topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getImage_ids() {
        return image_ids;
    }

    public int getStatus() {
        return status;
    }

    public int getImage_scale_type() {
        return image_scale_type;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getExtra() {
        return extra;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setArticle_hash_id(String article_hash_id) {
        this.article_hash_id = article_hash_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setFrom_topic_id(String from_topic_id) {
        this.from_topic_id = from_topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setImage_ids(String image_ids) {
        this.image_ids = image_ids;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImage_scale_type(int image_scale_type) {
        this.image_scale_type = image_scale_type;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
