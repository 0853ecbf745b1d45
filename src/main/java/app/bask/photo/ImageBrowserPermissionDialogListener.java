/*
 * Handles the confirm button of the image browser's permission dialog by opening this app's page
 * in system settings, where permissions can be granted.
 */
package app.bask.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import app.dialog.view.confirm.ConfirmDialogBinder;

public class ImageBrowserPermissionDialogListener implements ConfirmDialogView.ButtonClickListener {


    private final ImageBrowserActivity activity;

    public ImageBrowserPermissionDialogListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for every click, whatever view, source or Type it gets.
     */
    @Override
    public boolean onButtonClickAt(View view, String source, int Type) {
        // open this app's system settings page
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Raw clicks go through ConfirmDialogBinder.bind, which receives this listener, the view and
     * the event value.
     */
    @Override
    public void onButtonClick(View v, String eventValue) {
        ConfirmDialogBinder.bind(this, v, eventValue);
    }
}
