/*
 * Closes the album only for the button at position 1, and only while the fragment still has an
 * activity; other buttons just return true.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * "都已经选好了，确定退出么": "确定" (the second button) closes the album.
 */
public class ExitDialogListener implements ConfirmDialogView.ButtonClickListener {
    public final AlbumPhotoFragment fragment;

    public ExitDialogListener(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onButtonClickAt(View view, String label, int position) {
        if (position == 1 && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        return true;
    }
}
