/*
 * Holds the parsed reply of a bask post's detail request. It is nested as a base response with
 * data, which holds the post, its video and its author, and the author holds a role. The field
 * names stand for the JSON keys, so every class is @Keep to stop shrinking from renaming them.
 * Fields are public and exposed through getters; html5_content is the only one with a setter.
 */
package com.privinia.core.detail_dianping.bean;

import androidx.annotation.Keep;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.bean.ReportOtion;

import java.util.List;

/**
 * The reply of shaiwu_detail: one bask post with its page (html5_content), pictures, video,
 * author, share texts, counts and the flags that decide which bars the page shows.
 */
@Keep
public class BaskDetailBean extends BaseBean {
    /**
     * Null when the reply has no data object; getData returns it without any check.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The post itself. Most flags and all counts arrive as strings, while is_full_screen is an
     * int.
     */
    @Keep
    public static class DataBean {
        public String article_id;
        public String channel_id;
        public String article_channel_id;
        public String article_url;
        public String title;
        public String description;
        /**
         * The post's page markup; its setter lets a caller swap in changed markup before the page
         * is shown.
         */
        public String html5_content;
        public String share_pic;
        public String share_title;
        public String share_title_other;
        public String share_title_separate;
        public String share_wxapp_url;
        public String wx_mini_program_id;
        public String wxapp_share_pic;
        /**
         * Plain URL strings, while image_info below holds full ImgPlatformBean entries with sizes,
         * video fields and goods tags.
         */
        public List<String> content_img_list;
        public List<ImgPlatformBean> image_info;
        public VideoDataBean video_data;
        /**
         * This int flag sits beside the string flags that follow, so the string flags must be
         * compared as text, not as numbers.
         */
        public int is_full_screen;
        public String is_outside_caiji;
        public String is_show_interaction;
        public String is_show_up_interaction;
        public UserDataBean user_data;
        public String open_comment;
        /**
         * These counts are kept as the server's strings; parse them before doing any arithmetic,
         * and allow for null or non-numeric values.
         */
        public String love_rating_count;
        public String article_collection;
        public String comment_count;
        public List<ReportOtion> report_option;

        public String getArticle_id() {
            return article_id;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public String getArticle_channel_id() {
            return article_channel_id;
        }

        public String getArticle_url() {
            return article_url;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getHtml5_content() {
            return html5_content;
        }

        public void setHtml5_content(String html5_content) {
            this.html5_content = html5_content;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_title_other() {
            return share_title_other;
        }

        public String getShare_title_separate() {
            return share_title_separate;
        }

        public String getShare_wxapp_url() {
            return share_wxapp_url;
        }

        public String getWx_mini_program_id() {
            return wx_mini_program_id;
        }

        public String getWxapp_share_pic() {
            return wxapp_share_pic;
        }

        public List<String> getContent_img_list() {
            return content_img_list;
        }

        public List<ImgPlatformBean> getImage_info() {
            return image_info;
        }

        public VideoDataBean getVideo_data() {
            return video_data;
        }

        public int getIs_full_screen() {
            return is_full_screen;
        }

        public String getIs_outside_caiji() {
            return is_outside_caiji;
        }

        public String getIs_show_interaction() {
            return is_show_interaction;
        }

        public String getIs_show_up_interaction() {
            return is_show_up_interaction;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        public String getOpen_comment() {
            return open_comment;
        }

        public String getLove_rating_count() {
            return love_rating_count;
        }

        public String getArticle_collection() {
            return article_collection;
        }

        public String getComment_count() {
            return comment_count;
        }

        public List<ReportOtion> getReport_option() {
            return report_option;
        }
    }

    /**
     * The post's video. tag_info reuses ImgPlatformBean's tag type, so video tags and picture tags
     * have one shape.
     */
    @Keep
    public static class VideoDataBean {
        public String video_source;
        public String video_image;
        public String video_type;
        public List<ImgPlatformBean.TagInfoBean> tag_info;
        /**
         * The video's size as ints, 0 when the reply leaves them out; guard any ratio such as
         * height / width against dividing by zero.
         */
        public int video_width;
        public int video_height;

        public String getVideo_source() {
            return video_source;
        }

        public String getVideo_image() {
            return video_image;
        }

        public String getVideo_type() {
            return video_type;
        }

        public List<ImgPlatformBean.TagInfoBean> getTag_info() {
            return tag_info;
        }

        public int getVideo_width() {
            return video_width;
        }

        public int getVideo_height() {
            return video_height;
        }
    }

    /**
     * The author, with the role object nested inside.
     */
    @Keep
    public static class UserDataBean {
        public String user_privinia_id;
        public String nickname;
        public String avatar;
        public String article_anonymous;
        public AuthorRoleBean author_role;

        public String getUser_privinia_id() {
            return user_privinia_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getArticle_anonymous() {
            return article_anonymous;
        }

        public AuthorRoleBean getAuthor_role() {
            return author_role;
        }
    }

    /**
     * The author's role; its only field is the official auth icon.
     */
    @Keep
    public static class AuthorRoleBean {
        public String official_auth_icon;

        public String getOfficial_auth_icon() {
            return official_auth_icon;
        }
    }
}
