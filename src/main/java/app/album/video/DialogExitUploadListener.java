/*
 * Decides by button label: only the exact label "确定退出" closes the activity, and every other label
 * resumes the upload.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * The leave-while-uploading dialog: "确定退出" closes the screen, "继续上传" takes the upload up
 * again where it stopped.
 */
public class DialogExitUploadListener implements ConfirmDialogView.ButtonClickListener {
    public final BaskPublishFragment fragment;

    public DialogExitUploadListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onButtonClickAt(View view, String label, int position) {
        if ("确定退出".equals(label)) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else {
            // Both flags are cleared before retryUpload, so the retry starts from a state that is
            // neither exiting nor publishing.
            BaskPublishFragment.setExiting(fragment, false);
            BaskPublishFragment.setPublishing(fragment, false);
            BaskPublishFragment.retryUpload(fragment);
        }
        return true;
    }
}
