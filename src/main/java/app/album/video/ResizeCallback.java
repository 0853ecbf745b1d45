/*
 * uCrop callback for the resize screen. On success it returns the result path in the launching
 * intent and finishes with result code OK. On failure it shows a warning toast and finishes
 * without setting a result.
 */
package app.album.video;

import android.net.Uri;

import com.privinia.client.android.editor.BaskMediaResizeActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import app.ui.ToastUtils;

//编辑图片-修改图片尺寸
public class ResizeCallback implements BitmapCropCallback {
    public final BaskMediaResizeActivity activity;

    public ResizeCallback(BaskMediaResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The path comes from the activity, not from resultUri; the offsets and image size are not
        // used.
        this.activity.getIntent().putExtra("resize_path", BaskMediaResizeActivity.getResultPath(this.activity));
        this.activity.setResult(-1, this.activity.getIntent());
        this.activity.finish();
    }

    @Override
    public void onCropFailure(Throwable error) {
        ToastUtils.showWarningToast(this.activity, "修改保存失败");
        this.activity.finish();
    }
}
