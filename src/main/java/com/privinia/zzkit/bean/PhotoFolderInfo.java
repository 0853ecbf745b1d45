/*
 * Mutable holder for one album folder; photoList starts as an empty ArrayList so callers can add
 * items at once, while coverPhoto stays null until set.
 */
package com.privinia.zzkit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of the device's media in the album: its name, the item shown as its cover and its
 * photos and videos, newest first.
 */
public class PhotoFolderInfo {
    public String folderName;
    public PhotoInfo coverPhoto;
    public List<PhotoInfo> photoList = new ArrayList<>();

    public PhotoFolderInfo(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }
}
