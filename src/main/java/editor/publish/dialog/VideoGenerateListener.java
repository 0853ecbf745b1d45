/*
 * Receives TXVideoEditer generation events for the first item of a VideoProcessDialog. Progress
 * fills the whole bar when the video is the only item, and otherwise only its 1/n share. On
 * success the item's path becomes the output file name. Then either the callback gets the list and
 * the dialog closes, or the photo copy starts for the remaining items. A non-OK result only
 * dismisses the dialog.
 */
package editor.publish.dialog;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

public class VideoGenerateListener implements TXVideoEditer.TXVideoGenerateListener {

    public final VideoProcessDialog dialog;
    public final File outputFile;

    public VideoGenerateListener(VideoProcessDialog dialog, File outputFile) {
        this.dialog = dialog;
        this.outputFile = outputFile;
    }

    @Override
    public void onGenerateProgress(float v) {
        if (VideoProcessDialog.getPhotos(dialog).size() == 1) {
            VideoProcessDialog.updateProgress(dialog, (int) (v * 100));
        } else {
            // For example, with 4 items and v = 0.5 the bar shows (int) 12.5 = 12 percent.
            VideoProcessDialog.updateProgress(dialog, (int) (v * 100 / VideoProcessDialog.getPhotos(dialog).size()));
        }
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        if (txGenerateResult.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
            dialog.dismiss();
            return;
        }
        // outputFile is the source video, but VideoProcessDialog writes the result to PHOTO_DIR
        // under the same name, so only that name is stored, matching what copyPhotos records for
        // copied files.
        VideoProcessDialog.getPhotos(dialog).get(0).setPhotoPath(outputFile.getName());
        if (VideoProcessDialog.getPhotos(dialog).size() == 1) {
            VideoProcessDialog.updateProgress(dialog, 100);
            // Without a callback the dialog stays open at 100%.
            if (VideoProcessDialog.getCallback(dialog) != null) {
                VideoProcessDialog.getCallback(dialog).onPhotosReady(VideoProcessDialog.getPhotos(dialog));
                VideoProcessDialog.setFinished(dialog, true);
                dialog.dismiss();
            }
        } else {
            VideoProcessDialog.startCopy(dialog);
        }
    }
}
