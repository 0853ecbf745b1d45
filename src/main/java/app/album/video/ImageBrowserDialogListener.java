/*
 * Confirm-dialog button listener for the image browser that does nothing when a button is pressed.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * 图片浏览-对话框监听
 */
public class ImageBrowserDialogListener implements ConfirmDialogView.ButtonClickListener {
    public ImageBrowserDialogListener(BaskImageBrowserActivity activity) {
    }

    /**
     * Returns true for every button, option and index, and has no other effect.
     */
    @Override
    public boolean onButtonClickAt(View view, String option, int index) {
        return true;
    }
}
