package com.privinia.core.detail_js.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One picture (or the video, is_video 1) of a "bask" post as the image viewer shows it; duration
 * is where a playing video stands, in seconds. It goes to the viewer in the intent, so every field
 * but the tags is written to the parcel.
 */
@Keep
public class ImgPlatformBean implements Parcelable {
    public String pic_url_app;
    public int is_video;
    public float duration;
    public String video_url;
    public String video_image;
    public int width;
    public int height;
    /** The tags drawn on the picture. */
    public List<TagInfoBean> tag_info;

    public ImgPlatformBean() {
    }

    protected ImgPlatformBean(Parcel in) {
        pic_url_app = in.readString();
        is_video = in.readInt();
        duration = in.readFloat();
        video_url = in.readString();
        video_image = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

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
        dest.writeString(video_url);
        dest.writeString(video_image);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPic_url_app() {
        return pic_url_app;
    }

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

    /**
     * A tag drawn on a picture of the post.
     */
    @Keep
    public static class TagInfoBean {
    }
}
