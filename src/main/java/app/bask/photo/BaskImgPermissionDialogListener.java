/*
 * Handles the confirm button of the permission dialog in the image and video browser by sending
 * the user to this app's system details settings page.
 */
package app.bask.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.view.image_browser.BaskImgVideoBrowserActivity;

import app.dialog.view.confirm.ConfirmDialogBinder;

public class BaskImgPermissionDialogListener implements ConfirmDialogView.ButtonClickListener {


    private final BaskImgVideoBrowserActivity activity;

    public BaskImgPermissionDialogListener(BaskImgVideoBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores view, source and Type, and always returns true after starting the settings activity.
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
     * Routes raw clicks through ConfirmDialogBinder.bind with this listener, the view and the
     * event value.
     */
    @Override
    public void onButtonClick(View v, String eventValue) {
        ConfirmDialogBinder.bind(this, v, eventValue);
    }
}
