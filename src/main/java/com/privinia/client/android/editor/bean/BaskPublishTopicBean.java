/*
 * Models a topic list for publishing: data holds a DataBean whose rows are RecommendTopicsBean
 * entries with title, image, counts, flags and a topic id, and a separate CategoryTopicsBean pairs
 * an id with a title. Each class has a plain getter and setter per field with no defaults, so
 * getData and getRows return null when nothing was set, unlike BaskGoodsProductBean, which
 * supplies empty objects. None of the nested classes implement Serializable.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

public class BaskPublishTopicBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * rows is null until set, so callers that loop over getRows must check for null first.
         */
        public List<RecommendTopicsBean> rows;

        public List<RecommendTopicsBean> getRows() {
            return rows;
        }

        public void setRows(List<RecommendTopicsBean> rows) {
            this.rows = rows;
        }
    }

    public static class RecommendTopicsBean {
        /**
         * article_num, follow_num, index, level and top are Strings, so numeric sorting or
         * comparison needs parsing.
         */
        public String article_num;
        public String article_pic;
        public String article_subtitle;
        public String article_title;
        public String cell_type;
        public String follow_num;
        public String index;
        public int is_hot;
        public String level;
        public String model_type;
        public String name;
        public String top;
        public String topic_id;
        /**
         * is_reward is an int here but a String in TopticInfo, so mapping a topic into a
         * TopticInfo needs a conversion such as String.valueOf.
         */
        public int is_reward;

        public String getArticle_num() {
            return article_num;
        }

        public String getArticle_pic() {
            return article_pic;
        }

        public String getArticle_subtitle() {
            return article_subtitle;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getCell_type() {
            return cell_type;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getIndex() {
            return index;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_reward() {
            return is_reward;
        }

        public String getLevel() {
            return level;
        }

        public String getModel_type() {
            return model_type;
        }

        public String getName() {
            return name;
        }

        public String getTop() {
            return top;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setArticle_num(String article_num) {
            this.article_num = article_num;
        }

        public void setArticle_pic(String article_pic) {
            this.article_pic = article_pic;
        }

        public void setArticle_subtitle(String article_subtitle) {
            this.article_subtitle = article_subtitle;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public void setCell_type(String cell_type) {
            this.cell_type = cell_type;
        }

        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setIs_reward(int is_reward) {
            this.is_reward = is_reward;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setModel_type(String model_type) {
            this.model_type = model_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }
    }

    /**
     * A standalone id and title pair with plain accessors; DataBean does not hold one.
     */
    public static class CategoryTopicsBean {

        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
