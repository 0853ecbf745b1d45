package com.privinia.zzkit.bean;

/**
 * One picked photo or video of a bask post, with the paths of its edited versions.
 */
public class PhotoInfo {
    public String photoPath;
    public String newPhotoPath;
    public String filterPhotoPath;
    public String videoCover;
    public boolean video;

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
}
