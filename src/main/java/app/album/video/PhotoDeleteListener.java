/*
 * Handles the delete confirmation on the publish fragment. When the "删除" (delete) option is
 * picked, it removes the photo at the stored position, updates the adapter and hint text, and
 * resets shared publish state once no photos remain.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import com.app.common.util.PublishState;

//相册-删除图片
public class PhotoDeleteListener implements ConfirmDialogView.ButtonClickListener {
    public final PhotoClickHandler host;
    public final int position;

    public PhotoDeleteListener(PhotoClickHandler host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public boolean onButtonClickAt(View view, String option, int index) {
        if ("删除".equals(option)) {
            // This check must come before the removal: deleting a video also clears the fragment's
            // video cover URL.
            if (BaskPublishFragment.getPhotos(this.host.fragment).get(this.position).isVideo()) {
                BaskPublishFragment.setVideoCoverUrl(this.host.fragment, (String)null);
            }

            BaskPublishFragment.getPhotos(this.host.fragment).remove(this.position);
            BaskPublishFragment.getAdapter(this.host.fragment).notifyItemRemoved(this.position);
            BaskPublishFragment.getAdapter(this.host.fragment).setSelection(0);
            // When the photo count reaches zero, the shared PublishState.disposables is set to
            // null.
            if (BaskPublishFragment.getPhotoCount(this.host.fragment) == 0) {
                PublishState.disposables = null;
            }

            this.host.fragment.updateHintText(0);
        }

        // Returns true for every option, including options other than delete.
        return true;
    }
}
