/*
 * Passes the camera's saved file on to the photo editor. A null file ends the chain silently;
 * otherwise a PhotoInfo for the file's path takes the width and height of the PictureResult and is
 * handed to the owner's fragment.
 */
package app.album.video;

import com.otaliastudios.cameraview.PictureResult;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;

import app.camera.FileSaveCallback;

/**
 * The taken picture, written to its file, goes on to the photo editor with its size.
 */
public class PictureSaver implements FileSaveCallback {
    public final CameraFragment.CameraCallback owner;
    public final PictureResult picture;

    public PictureSaver(CameraFragment.CameraCallback owner, PictureResult picture) {
        this.owner = owner;
        this.picture = picture;
    }

    public void onFileSaved(File file) {
        if (file == null) {
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo(file.getPath());
        photoInfo.setWidth(picture.getWidth());
        photoInfo.setHeight(picture.getHeight());
        CameraFragment.openPhotoEditorStatic(owner.fragment, photoInfo);
    }
}
