/*
 * Mutable state of one media item through picking, editing and upload. checked and choose_index
 * drive ordering through compareTo, the path fields hold the source and edited files, and status,
 * uploaded_url and the id fields record the upload result. The fields are public, so setters and
 * direct writes are interchangeable.
 */
package com.privinia.zzkit.bean;

/**
 * One picked photo or video of a bask post, with the paths of its edited versions.
 */
public class PhotoInfo implements Comparable<PhotoInfo> {
    public String photoPath;
    /**
     * Null until set; photoPath keeps the path given at construction or by setPhotoPath.
     */
    public String newPhotoPath;
    public String filterPhotoPath;
    public String videoCover;
    public boolean video;
    public boolean checked;
    /**
     * Defaults to 0, so an unpicked item sorts ahead of any picked one (1 and up) in compareTo.
     */
    public int choose_index;
    public int width;
    public int height;
    public long duration;
    public boolean cover;
    public int filterIndex;
    /** After publishing starts: 0 waiting, 1 uploaded, 2 failed. */
    public int status;
    public String uploaded_url;
    public String pictrue_id;
    public String video_id;
    /**
     * May stay null; getTagList returns this list itself, so edits made through it change this
     * item.
     */
    public java.util.ArrayList<BaskTagBean.RowsBean> tagList;

    public PhotoInfo() {
    }

    /**
     * Every other field keeps its default: unchecked, index 0, status 0, and every path but
     * photoPath null.
     */
    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 1-based position of the photo in the user's selection. */
    public int getChoose_index() {
        return choose_index;
    }

    public void setChoose_index(int choose_index) {
        this.choose_index = choose_index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    public String getFilterPhotoPath() {
        return filterPhotoPath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setNewPhotoPath(String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    public void setFilterPhotoPath(String filterPhotoPath) {
        this.filterPhotoPath = filterPhotoPath;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUploaded_url() {
        return uploaded_url;
    }

    public void setUploaded_url(String uploaded_url) {
        this.uploaded_url = uploaded_url;
    }

    public String getPictrue_id() {
        return pictrue_id;
    }

    public void setPictrue_id(String pictrue_id) {
        this.pictrue_id = pictrue_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public java.util.ArrayList<BaskTagBean.RowsBean> getTagList() {
        return tagList;
    }

    /** Picked items sort by the order in which they were chosen. */
    @Override
    public int compareTo(PhotoInfo other) {
        // Integer.compare cannot overflow the way subtraction could. Picks made in the order 3, 1,
        // 2 sort as 1, 2, 3; equal indexes compare as 0 and keep their input order under a stable
        // sort.
        return Integer.compare(choose_index, other.choose_index);
    }
}
