/*
 * Plain mutable holder. VideoUploader passes photoPath on as the video path.
 */
package app.core.editor.album.video.upload;

/**
 * What a video upload needs: the signature from the app's server and the video and cover files.
 */
public class UploadParams {
    public String sign;
    public String photoPath;
    public String videoCoverPath;
}
