/*
 * Carries one media item from the parsed JSON into an Intent. Fields map from the reply by name.
 * The Parcelable methods write the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. The tag list has no Parcelable form, so it travels as one Serializable
 * ArrayList of TagInfoBean objects, which hold UrlBean objects. coordinate stays a string, and
 * Coordinate is the shape it is parsed into.
 */
package com.privinia.core.detail_js.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One picture (or the video, is_video 1) of a "bask" post as the image viewer shows it; duration
 * is where a playing video stands, in seconds; tag_info are the goods tags on it. It goes to the
 * viewer in the intent, so every field is written to the parcel.
 */
@Keep
public class ImgPlatformBean implements Parcelable {
    public String pic_url_app;
    public int is_video;
    public float duration;
    public String pic_url;
    public String pic_url_orig;
    public String video_url;
    public String video_image;
    /**
     * Zero when the reply leaves them out.
     */
    public int width;
    public int height;
    public List<TagInfoBean> tag_info;

    /**
     * Used for JSON parsing and for building items in code through the setters.
     */
    public ImgPlatformBean() {
    }

    /**
     * Reads in exactly writeToParcel's order. A new field must be added to both methods at the
     * same position, or every later value is read from the wrong slot.
     */
    protected ImgPlatformBean(Parcel in) {
        pic_url_app = in.readString();
        is_video = in.readInt();
        duration = in.readFloat();
        pic_url = in.readString();
        pic_url_orig = in.readString();
        video_url = in.readString();
        video_image = in.readString();
        width = in.readInt();
        height = in.readInt();
        // An unchecked cast: the parcel holds the ArrayList written in writeToParcel, or null.
        tag_info = (List<TagInfoBean>) in.readSerializable();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a parcel.
     */
    public static final Creator<ImgPlatformBean> CREATOR = new Creator<ImgPlatformBean>() {
        @Override
        public ImgPlatformBean createFromParcel(Parcel in) {
            return new ImgPlatformBean(in);
        }

        @Override
        public ImgPlatformBean[] newArray(int size) {
            return new ImgPlatformBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_url_app);
        dest.writeInt(is_video);
        dest.writeFloat(duration);
        dest.writeString(pic_url);
        dest.writeString(pic_url_orig);
        dest.writeString(video_url);
        dest.writeString(video_image);
        dest.writeInt(width);
        dest.writeInt(height);
        // Copied into an ArrayList because writeSerializable needs a Serializable object, and a
        // List in general need not be one; null stays null and is read back as null.
        dest.writeSerializable(tag_info == null ? null : new ArrayList<>(tag_info));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPic_url_app() {
        return pic_url_app;
    }

    /**
     * Only 1 counts as a video; 0 or any other value means a picture.
     */
    public boolean isVideo() {
        return is_video == 1;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public void setTag_info(List<TagInfoBean> tag_info) {
        this.tag_info = tag_info;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_url_orig() {
        return pic_url_orig;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image() {
        return video_image;
    }

    public int getIs_video() {
        return is_video;
    }

    public float getDuration() {
        return duration;
    }

    public List<TagInfoBean> getTag_info() {
        return tag_info;
    }

    /**
     * A goods tag on the picture: where it stands (coordinate, a JSON Coordinate), what it shows
     * and where a tap on it leads.
     */
    public static class TagInfoBean implements Serializable {
        /**
         * Serializable, like UrlBean, because the list travels through writeSerializable; a field
         * of a type that isn't serializable would make writing the parcel fail.
         */
        public int data_type;
        /**
         * Kept as a JSON string; Coordinate below is its parsed shape.
         */
        public String coordinate;
        public UrlBean url;
        public String price_custom;
        public String product_pic_url;
        public String product_title;
        public int is_wiki;

        public int getData_type() {
            return data_type;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public UrlBean getUrl() {
            return url;
        }

        public String getPrice_custom() {
            return price_custom;
        }

        public String getProduct_pic_url() {
            return product_pic_url;
        }

        public String getProduct_title() {
            return product_title;
        }

        public int getIs_wiki() {
            return is_wiki;
        }
    }

    /** redirect_data: the tap's redirect, as JSON. */
    public static class UrlBean implements Serializable {
        /**
         * Must stay Serializable, because it is a field of TagInfoBean.
         */
        public String redirect_data;

        public String getRedirect_data() {
            return redirect_data;
        }
    }

    /** Where a tag stands: x and y as parts of the picture's width and height. */
    public static class Coordinate {
        /**
         * Not Serializable, and no TagInfoBean field holds it, so it never travels in the parcel.
         */
        public int direction;
        /**
         * x and y are strings; parse them and scale by the picture's size, so x "0.25" on a
         * picture 400 wide puts the tag at 100.
         */
        public String x;
        public String y;

        public int getDirection() {
            return direction;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }
}
