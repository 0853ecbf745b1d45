/*
 * Models the response for opening an existing post for editing. Its data field holds a
 * BaskEditBean with the post text, HTML, status strings, one Product, one Tag, VideoData, and a
 * list of ImageList entries whose ImageTag markers are placed by a Coordinate, plus the guide
 * popup type from the create flow. Every class declared here carries @Keep and implements
 * Serializable, so the shrinker keeps their names and fields and a whole BaskEditBean can be
 * Java-serialized. The base class comes from the zzkit bean package, not the common compat package
 * that the other beans here extend.
 */
package com.privinia.client.android.editor.bean;

import androidx.annotation.Keep;

import com.privinia.zzkit.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class BaskEditResponse extends BaseBean implements Serializable {

    @Keep
    public static class ImageTag implements Serializable {
        /**
         * coordinate is null when absent, so check it before reading x, y or direction.
         */
        public Coordinate coordinate;
        public String data_type;
        public String fentarel_id;
        public String img_mall_id;
        public String img_tag_id;
        public String img_tag_link;
        public String img_tag_logo;
        public String img_tag_title;
        public String price;
        public String price_custom;
        public String tag_hash_id;

    }

    @Keep
    public static class Coordinate implements Serializable {
        public int direction;
        public float x;
        public float y;

    }

    /**
     * Tag is Serializable, so a non-null tag does not make the serialization of BaskEditBean throw.
     */
    @Keep
    public static class Tag implements Serializable {
        public String tag_id;
        public String tag_name;

    }

    @Keep
    public static class ImageList implements Serializable {
        public int height;
        /**
         * image_tag is null until filled, and an empty list is also possible for a picture with no
         * tags.
         */
        public List<ImageTag> image_tag;
        public String original_drawing;
        public String pic_url;
        public String picture_id;
        public String video_id;
        public int width;

    }

    @Keep
    public static class Product implements Serializable {
        public String article_pic;
        public String article_price;
        public String article_title;
        public String b2c_clean_url;
        public List<String> category;
        public List<String> category_name;
        public String data_type;
        public String fentarel_id;
        public String info;
        public String is_wiki;
        public String mall_id;
        public String pro_discount_price;
        public String pro_type;
        public String product_hash_id;
        public String product_id;
        public String product_pic_url;
        public String product_title;
        /**
         * score_count is an int while every other scalar field here is a String.
         */
        public int score_count;
        public String wiki_id;
        public String wiki_url;

    }

    @Keep
    public static class VideoData implements Serializable {
        public String is_video;
        public String shaiwu_video_type;
        public String video_cover_url;
        public int video_cover_height;
        public int video_cover_width;
        public String video_duration;
        public String video_id;
        public String video_image;
        public String video_original;
        public String video_picture_id;
        public String video_source;
        public String video_type;
        public String video_url;

    }

    @Keep
    public static class BaskEditBean implements Serializable {
        public String title;
        public String content;
        public String html_content;
        public String check_status;
        public String article_id;
        public String article_hash_id;
        public String article_status_ga;
        public String guide_title;
        /**
         * product, tag and video_data are single objects, not lists, so one post carries at most
         * one of each.
         */
        public Product product;
        public Tag tag;
        public VideoData video_data;
        public List<ImageList> image_list;
        /**
         * Reuses the create-flow guide type, which is Serializable too.
         */
        public BaskCreateBean.DataBean.GuideBean guide_tanchuang;
    }

    /**
     * data has no getter or setter; callers use the public field, which is null until filled.
     */
    public BaskEditBean data;

}
