/*
 * Holds the data returned when a post is being created in the editor. The top-level object wraps a
 * DataBean under data, and DataBean carries the article ids, HTML content, the original flag and
 * note, a guide popup, a topic list, video application settings, two product suggestions and a
 * score. DataBean and its nested TopticInfo and GuideBean implement Serializable, and both product
 * fields use BaskGoodsProductBean.RowsBean, which is Serializable too, so a filled DataBean can go
 * through Java serialization. Every field is public, and each getter or setter reads or writes it
 * directly with no checks.
 */
package com.privinia.client.android.editor.bean;

import com.google.gson.annotations.SerializedName;
import com.privinia.core.compat.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BaskCreateBean extends BaseBean {

    public static class DataBean implements Serializable {
        public String article_id;
        //原创
        public boolean isOrigin = false;
        //原创声明
        public String original_note;
        public String dianping_url;
        public String html_content;
        public String article_hash_id;

        @SerializedName("guide_tanchuang")
        public GuideBean guideTanchuang;
        @SerializedName("guide_title")
        public String guideTitle;
        /**
         * toptic_info stays null unless set or read from input, and getToptic_info returns it as
         * is, with no empty-list default.
         */
        public List<TopticInfo> toptic_info;

        /**
         * Reuses the product row type, so two of these compare equal by product_id, or by
         * b2c_clean_url when both ids are empty.
         */
        public BaskGoodsProductBean.RowsBean user_first_product;

        public String rules;
        public String topic_display_name ;

        // 视频相关的字段
        public String video_application_note;   //视频作者说明
        public int allow_video;                //是否允许发布视频贴
        public String video_application_url;    //视频申请url

        //首推商品提示
        public BaskGoodsProductBean.RowsBean user_notice_product;
        //文章相关金额奖励相关
        public int score = 0;

        /**
         * TopticInfo is Serializable, so a DataBean can be serialized while toptic_info holds
         * entries.
         */
        public static class TopticInfo implements Serializable {
            public String tag_id;
            public String tag_name;
            /**
             * is_reward is a String here, while RowsBean and RecommendTopicsBean hold is_reward as
             * an int, so copying a value across needs a conversion.
             */
            public String is_reward;
            public String intro;

            /**
             * The constructor does not set isChecked, so it starts false; only setChecked changes
             * it.
             */
            public boolean isChecked;

            /**
             * Declaring this constructor removes the default no-argument one, so code that builds
             * a TopticInfo must pass all three values; intro stays null until setIntro.
             */
            public TopticInfo(String tag_id, String tag_name, String is_reward) {
                this.tag_id = tag_id;
                this.tag_name = tag_name;
                this.is_reward = is_reward;
            }

            public String getIntro() {
                return intro;
            }

            public String getIs_reward() {
                return is_reward;
            }

            public String getTag_id() {
                return tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setIs_reward(String is_reward) {
                this.is_reward = is_reward;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }

        /**
         * GuideBean is Serializable, so a non-null guideTanchuang does not break Java serialization
         * of the enclosing bean.
         */
        public static class GuideBean implements Serializable {
            /**
             * content and title start null; only the setters or direct assignment fill them.
             */
            public String content;

            public String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public int getAllow_video() {
            return allow_video;
        }

        public String getArticle_hash_id() {
            return article_hash_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getDianping_url() {
            return dianping_url;
        }

        public GuideBean getGuideTanchuang() {
            return guideTanchuang;
        }

        public String getGuideTitle() {
            return guideTitle;
        }

        public String getHtml_content() {
            return html_content;
        }

        public String getOriginal_note() {
            return original_note;
        }

        public String getRules() {
            return rules;
        }

        /**
         * score starts at 0, so 0 is returned when nothing has assigned it.
         */
        public int getScore() {
            return score;
        }

        public String getTopic_display_name() {
            return topic_display_name;
        }

        /**
         * Returns the stored list itself, null included, so changes made through it alter this
         * bean.
         */
        public List<TopticInfo> getToptic_info() {
            return toptic_info;
        }

        public BaskGoodsProductBean.RowsBean getUser_first_product() {
            return user_first_product;
        }

        public BaskGoodsProductBean.RowsBean getUser_notice_product() {
            return user_notice_product;
        }

        public String getVideo_application_note() {
            return video_application_note;
        }

        public String getVideo_application_url() {
            return video_application_url;
        }

        /**
         * Reads the isOrigin field, which starts false; setOrigin is its matching setter.
         */
        public boolean isOrigin() {
            return isOrigin;
        }

        public void setAllow_video(int allow_video) {
            this.allow_video = allow_video;
        }

        public void setArticle_hash_id(String article_hash_id) {
            this.article_hash_id = article_hash_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setDianping_url(String dianping_url) {
            this.dianping_url = dianping_url;
        }

        public void setGuideTanchuang(GuideBean guideTanchuang) {
            this.guideTanchuang = guideTanchuang;
        }

        public void setGuideTitle(String guideTitle) {
            this.guideTitle = guideTitle;
        }

        public void setHtml_content(String html_content) {
            this.html_content = html_content;
        }

        public void setOrigin(boolean origin) {
            isOrigin = origin;
        }

        public void setOriginal_note(String original_note) {
            this.original_note = original_note;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTopic_display_name(String topic_display_name) {
            this.topic_display_name = topic_display_name;
        }

        public void setToptic_info(List<TopticInfo> toptic_info) {
            this.toptic_info = toptic_info;
        }

        public void setUser_first_product(BaskGoodsProductBean.RowsBean user_first_product) {
            this.user_first_product = user_first_product;
        }

        public void setUser_notice_product(BaskGoodsProductBean.RowsBean user_notice_product) {
            this.user_notice_product = user_notice_product;
        }

        public void setVideo_application_note(String video_application_note) {
            this.video_application_note = video_application_note;
        }

        public void setVideo_application_url(String video_application_url) {
            this.video_application_url = video_application_url;
        }
    }

    /**
     * data is null until set, and getData returns it without a default, unlike
     * BaskGoodsProductBean.getData.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
