/*
 * Replaces the user's avatar with a photo that is taken with the camera or picked from the
 * gallery, cropped square by the system crop action, and uploaded as Base64 JPEG. Permission
 * callbacks launch the camera or picker through ActivityResultHelper with a string tag, and
 * onResult routes each tag: camera and album results go to startCrop, and the crop result is
 * decoded and passed to uploadAvatar. photoUri is the shared state: it first holds the camera
 * output and is then replaced by the crop output before the crop starts, so the crop branch reads
 * what the crop wrote. Upload success and failure are handled on the main thread by
 * UnbindClickListener and UploadErrorHandler.
 */
package avatar.upload;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.privinia.client.android.module_user.R;
import com.privinia.client.android.module_user.ui.beans.UpdateAvatarResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.user.login.LoginHelper;
import app.data.api.ApiClient;
import app.core.util.tools.FileUtils;
import app.ui.router.ActivityResultHelper;
import app.ui.ToastUtils;
import base.ui.activity.HostActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AvatarPickerPresenter
implements ActivityResultHelper.ActivityResultListener {
    public HostActivity activity;
    public ActivityResultHelper resultHelper;
    public PresenterView listener;
    /**
     * Output target of whichever external activity ran last; startCrop overwrites it, so it must
     * not be read as the camera file after a crop has started.
     */
    public Uri photoUri;

    public AvatarPickerPresenter(HostActivity activity2, PresenterView listener2) {
        this.activity = activity2;
        this.resultHelper = new ActivityResultHelper(this.activity);
        this.listener = listener2;
    }

    /**
     * Lets other classes in this package reach the presenter's view callback.
     */
    public static PresenterView getListener(AvatarPickerPresenter presenter) {
        return presenter.listener;
    }

    /**
     * Each capture writes to the same cache file, temp.jpg, so a new photo overwrites the previous
     * one.
     */
    public void onCameraPermissionGranted(List<String> perms) {
        if (this.activity == null) {
            return;
        }
        Intent intent = new Intent();
        File photoFile = new File(FileUtils.getCacheDir(), "temp.jpg");
        this.photoUri = FileUtils.getUriForFile(this.activity, photoFile);
        // The "output" extra is where the camera writes the full image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", photoUri);
        // onResult matches this tag to run the camera branch.
        ActivityResultHelper.ActivityResultRequest request = new ActivityResultHelper.ActivityResultRequest("request_photo_camera", this);
        this.resultHelper.dispatcher.startRequest(intent, request);
    }

    public void onCameraPermissionDenied(List<String> perms) {
        ToastUtils.showToastResource(this.activity, R.string.permission_reject);
    }

    public void onPermissionDenied(List<String> perms) {
        if (this.activity != null) {
            ToastUtils.showWarningToast(this.activity, this.activity.getString(R.string.permission_reject));
        }
    }

    public void onAlbumPermissionGranted(List<String> perms) {
        // Opens the system picker on external images; its result arrives in onResult under the
        // album tag.
        Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ActivityResultHelper.ActivityResultRequest request = new ActivityResultHelper.ActivityResultRequest("request_photo_album", this);
        this.resultHelper.dispatcher.startRequest(intent2, request);
    }

    /**
     * Asks for a 1:1 crop scaled to 240 by 240, written as JPEG to an output URI rather than
     * returned in the result intent, because return-data is false. Any exception is printed and no
     * crop starts, so the user gets no message in that case.
     */
    public void startCrop(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 240);
            intent.putExtra("outputY", 240);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // From API 29 the output is a new MediaStore image row named app_avatar; below that it
            // is temp.jpg in the cache directory.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put("_display_name", "app_avatar");
                values.put("mime_type", "image/jpeg");
                this.photoUri = this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The crop activity runs in another app, so every activity that can handle the
                // intent is granted read and write access to the output URI.
                for (ResolveInfo info : this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    this.activity.grantUriPermission(info.activityInfo.packageName, this.photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } else {
                File imgFile = new File(FileUtils.getCacheDir(), "temp.jpg");
                // The authority is the package name plus ".fileprovider", which must match the
                // provider declared for this app.
                this.photoUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", imgFile);
                Context context = this.activity;
                Uri outputUri = this.photoUri;
                if (context != null) {
                    // let every app that can handle the crop write to the output uri
                    for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        context.grantUriPermission(info.activityInfo.packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
            }
            // Set after both branches so the output extra and the crop branch of onResult use the
            // same URI.
            intent.putExtra("output", this.photoUri);
            ActivityResultHelper.ActivityResultRequest request = new ActivityResultHelper.ActivityResultRequest("request_photo_zoom", this);
            this.resultHelper.dispatcher.startRequest(intent, request);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses at JPEG quality 80 and encodes with flag 0, which is Base64.DEFAULT and wraps
     * lines with newlines. The bitmap is recycled afterwards, so callers must not use it again.
     */
    public final void uploadAvatar(Bitmap bitmap) {
        Map<String, String> map = new HashMap<>();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imgs = baos.toByteArray();
        String imgStr = "";
        try {
            imgStr = Base64.encodeToString(imgs, 0, imgs.length, 0);
        }
        catch (Exception exception) {
            // the image is sent as an empty string
        }
        bitmap.recycle();
        map.put("img", imgStr);
        // The post runs on the io scheduler and its result is delivered on the main thread,
        // because both handlers show toasts.
        ApiClient.getInstance().requestPost("https://api.example/v1/user/avatar/update", map, UpdateAvatarResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnbindClickListener(this), new UploadErrorHandler(this));
    }

    @Override
    public void onResult(String requestTag, int resultCode, Intent intent) {
        if (this.activity == null) {
            return;
        }
        // map the request tag to its branch
        int position = -1;
        // Expanded string switch: a hash match is confirmed with equals, and an unknown tag leaves
        // position at -1, so neither switch does anything.
        switch (requestTag.hashCode()) {
            case -551472784: {
                if (requestTag.equals("request_photo_zoom")) {
                    position = 2;
                }
                break;
            }
            case 1939135874: {
                if (requestTag.equals("request_photo_camera")) {
                    position = 0;
                }
                break;
            }
            case 61023346: {
                if (requestTag.equals("request_photo_album")) {
                    position = 1;
                }
            }
        }
        switch (position) {
            case 0: {
                if (resultCode != -1) break;
                // If photoUri is null, it is rebuilt from the same cache file; from API 24 a file
                // URI passed to another app throws FileUriExposedException, so the FileProvider
                // form is used there.
                if (this.photoUri == null) {
                    File imgFile = new File(FileUtils.getCacheDir(), "temp.jpg");
                    if (Build.VERSION.SDK_INT >= 24) {
                        this.photoUri = FileUtils.getUriForFile(this.activity, imgFile);
                    } else {
                        this.photoUri = Uri.fromFile(imgFile);
                    }
                }
                this.startCrop(this.photoUri);
                break;
            }
            case 1: {
                if (resultCode != -1) break;
                Uri intentUri = null;
                if (intent != null) {
                    // A result with no MIME type is turned into a file path and then into a
                    // media-store URI; a typed result is cropped from its data URI as is.
                    if (TextUtils.isEmpty(intent.getType())) {
                        String filePath = null;
                        Context context = this.activity;
                        Uri contentUri = intent.getData();
                        if (context != null && contentUri != null) {
                            // Document URIs are resolved by provider authority; an unrecognised
                            // authority leaves filePath null.
                            if (DocumentsContract.isDocumentUri(context, contentUri)) {
                                if ("com.android.externalstorage.documents".equals(contentUri.getAuthority())) {
                                    String docId = DocumentsContract.getDocumentId(contentUri);
                                    // For example "primary:DCIM/a.jpg" gives type "primary" and
                                    // the path external storage plus "/DCIM/a.jpg"; other volumes
                                    // leave filePath null.
                                    String[] vals = docId.split(":");
                                    String type = vals[0];
                                    if ("primary".equalsIgnoreCase(type)) {
                                        filePath = Environment.getExternalStorageDirectory() + "/" + vals[1];
                                    }
                                } else if ("com.android.providers.downloads.documents".equals(contentUri.getAuthority())) {
                                    String id = DocumentsContract.getDocumentId(contentUri);
                                    // A document id that does not parse as a long leaves filePath
                                    // null.
                                    try {
                                        // The numeric document id is appended to the public
                                        // downloads URI, and that row's data column becomes the
                                        // path.
                                        Uri contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                                        filePath = LoginHelper.getDataColumn(context, contentUri2, null, null);
                                    }
                                    catch (NumberFormatException e) {
                                        filePath = null;
                                    }
                                } else if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {
                                    String docId = DocumentsContract.getDocumentId(contentUri);
                                    // For example "image:42" selects _id 42 from the images table;
                                    // an unknown type leaves contentUri2 null.
                                    String[] vals = docId.split(":");
                                    String type = vals[0];
                                    Uri contentUri2 = null;
                                    if ("image".equals(type)) {
                                        contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("video".equals(type)) {
                                        contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    } else if ("audio".equals(type)) {
                                        contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                    }
                                    String[] selectionArgs = new String[]{vals[1]};
                                    filePath = LoginHelper.getDataColumn(context, contentUri2, "_id=?", selectionArgs);
                                }
                            } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                                // For this photos provider authority the last path segment is
                                // taken as the path; other content URIs have their data column
                                // queried.
                                if ("com.google.android.apps.photos.content".equals(contentUri.getAuthority())) {
                                    filePath = contentUri.getLastPathSegment();
                                } else {
                                    filePath = LoginHelper.getDataColumn(context, contentUri, null, null);
                                }
                            } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
                                filePath = contentUri.getPath();
                            }
                        }
                        // find the media store entry of the picked file
                        try (Cursor cursorUri = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null)) {
                            // A matching row gives its _id appended to the external images base
                            // URI; no match, a null path or a failed query leaves intentUri null,
                            // and the error toast is shown.
                            if (cursorUri != null && cursorUri.moveToFirst()) {
                                int id = cursorUri.getInt(cursorUri.getColumnIndex("_id"));
                                intentUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                            }
                        }
                        catch (Exception e) {
                            // no uri found, reported as an image error below
                        }
                    } else {
                        intentUri = intent.getData();
                    }
                }
                if (intentUri != null) {
                    this.startCrop(intentUri);
                    break;
                }
                this.showImageError();
                break;
            }
            case 2: {
                // Reads the bitmap the crop wrote to photoUri; a missing file, a null URI or a
                // decode failure shows the error toast.
                if (resultCode != -1) break;
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.activity.getContentResolver(), this.photoUri);
                    this.uploadAvatar(bitmap);
                }
                catch (Exception e) {
                    this.showImageError();
                }
            }
        }
    }

    /**
     * The toast is skipped while the activity is finishing or destroyed, since showing it then has
     * no window to attach to.
     */
    public final void showImageError() {
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ToastUtils.showWarningToast(this.activity, "\u56FE\u7247\u5F02\u5E38\uFF0C\u8BF7\u8BD5\u8BD5\u5176\u4ED6\u56FE\u7247");
        }
    }

    /**
     * Callback type held in listener and returned by getListener.
     */
    public static interface PresenterView {
        void onResult(String result);
    }
}
