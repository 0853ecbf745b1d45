package app.album.video;

import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;

/**
 * The taken picture, written to its file, goes on to the photo editor with its size.
 */
public class PictureFileCallback implements FileCallback {
    public final CameraFragment.CameraCallback owner;
    public final PictureResult picture;

    public PictureFileCallback(CameraFragment.CameraCallback owner, PictureResult picture) {
        this.owner = owner;
        this.picture = picture;
    }

    @Override
    public void onFileReady(File file) {
        if (file == null) {
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo(file.getPath());
        photoInfo.setWidth(picture.getWidth());
        photoInfo.setHeight(picture.getHeight());
        CameraFragment.openEditor(owner.getFragment(), photoInfo);
    }
}
