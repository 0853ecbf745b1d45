/*
 * Album-page confirm-dialog listener that ignores which button was pressed and returns true for
 * every click.
 */
package app.album.video;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

public class NoOpDialogListener implements ConfirmDialogView.ButtonClickListener {

    public NoOpDialogListener(AlbumPhotoFragment fragment) {
    }

    @Override
    public boolean onButtonClickAt(View view, String option, int index) {
        return true;
    }
}
