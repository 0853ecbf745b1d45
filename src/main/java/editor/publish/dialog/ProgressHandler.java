/*
 * Receives the progress messages that VideoProcessDialog's copy worker posts. Each message carries
 * the cumulative copied byte count, which is turned into a percentage of the dialog's totalSize
 * and shown on the bar. When a leading video was processed first, the display is shifted so the
 * copy fills the remaining share of the bar. Once the percentage reaches 100, the result callback
 * receives the photo list and the dialog closes.
 */
package editor.publish.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

@SuppressLint("HandlerLeak")
public class ProgressHandler extends Handler {

    public final VideoProcessDialog dialog;

    public ProgressHandler(VideoProcessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        long copied = msg.getData().getLong("progress");
        // Integer percentage of totalSize. For example, 512 of 2048 bytes gives 25. A totalSize of
        // 0 makes this long division throw ArithmeticException.
        int progressInt = (int) (copied * 100 / VideoProcessDialog.getTotalSize(dialog));
        // Redraws only when the whole percentage changes. The stored value is the raw copy
        // percentage, not the shifted value shown on the bar.
        if (VideoProcessDialog.getProgress(dialog) != progressInt) {
            if (VideoProcessDialog.getPhotos(dialog).get(0).isVideo()) {
                // the processed video counts as the first share, the copied photos fill the rest
                int progressAdd = 100 / VideoProcessDialog.getPhotos(dialog).size();
                // With 4 items progressAdd is 25, and a copy at 60% shows 60*3/4 + 25 = 70, so the
                // bar moves from 25 to 100 during the copy. With 3 items it tops out at 66 + 33 =
                // 99, which the block below then raises to 100.
                int shownProgress = progressInt * (VideoProcessDialog.getPhotos(dialog).size() - 1) / VideoProcessDialog.getPhotos(dialog).size();
                shownProgress = shownProgress + progressAdd;
                VideoProcessDialog.updateProgress(dialog, shownProgress);
            } else {
                VideoProcessDialog.updateProgress(dialog, progressInt);
            }
            VideoProcessDialog.setProgress(dialog, progressInt);
        }
        // Runs only once: the finished flag blocks later messages, and with no callback nothing is
        // reported.
        if (VideoProcessDialog.getCallback(dialog) != null && progressInt >= 100 && !VideoProcessDialog.isFinished(dialog)) {
            VideoProcessDialog.updateProgress(dialog, 100);
            try {
                // Holds 100% on screen for 300 ms before handing off. The sleep blocks the
                // handler's thread for that time.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            VideoProcessDialog.getCallback(dialog).onPhotosReady(VideoProcessDialog.getPhotos(dialog));
            VideoProcessDialog.setFinished(dialog, true);
            dialog.dismiss();
        }
    }
}
