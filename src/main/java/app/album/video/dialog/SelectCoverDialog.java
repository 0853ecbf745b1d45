/*
 * Builds a one-item list dialog. The video is set through create and the callback through
 * setCallback, both as plain fields. Clicking the item writes into the shared EditorSession before
 * calling back, so the cover screen finds the path there.
 */
package app.album.video.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;

import app.album.video.util.EditorSession;
import app.base.config.DefaultConstants;

/**
 * Asks how the video's cover is chosen; "从视频中选取" makes the video the editor session's and
 * hands on to the callback, which opens the cover screen.
 */
public class SelectCoverDialog extends DialogFragment {
    public PhotoInfo video;
    public Callback callback;

    public interface Callback {
        void onSelectFromVideo();
    }

    public static SelectCoverDialog create(PhotoInfo video) {
        SelectCoverDialog dialog = new SelectCoverDialog();
        dialog.video = video;
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("选择封面")
                .setItems(new String[]{"从视频中选取"}, (d, which) -> {
                    // Without a video, nothing is written and the callback is not called.
                    if (video == null) {
                        return;
                    }
                    EditorSession session = EditorSession.getInstance();
                    // The path is resolved under PHOTO_DIR; File appends even an absolute child,
                    // e.g. PHOTO_DIR with /a.mp4 gives PHOTO_DIR/a.mp4.
                    session.videoPath = new File(DefaultConstants.PHOTO_DIR, video.getPhotoPath()).getPath();
                    // videoInfo is cleared, so the session holds only the new path.
                    session.videoInfo = null;
                    if (callback != null) {
                        callback.onSelectFromVideo();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
