/*
 * Passes a saved bitmap to ImageBrowserActivity.decodeQrBitmap and, when that returns non-empty
 * text, opens the activity's popup menu for that text.
 */
package app.bask.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import app.core.util.tools.FileUtils;

public class SaveImageCallback implements FileUtils.SaveCallback {

    public final ImageBrowserActivity activity;

    public SaveImageCallback(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        String s = ImageBrowserActivity.decodeQrBitmap(bitmap);
        // Empty or null text means nothing was found, so no menu is shown.
        if (!TextUtils.isEmpty(s)) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            ImageBrowserActivity.showPopupMenu(activity, s);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(Exception e) {

    }
}
