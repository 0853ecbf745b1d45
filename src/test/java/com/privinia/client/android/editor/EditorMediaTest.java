package com.privinia.client.android.editor;

import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.bean.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

import app.album.video.AlbumPhotoFragment;
import app.album.video.MediaDragCallback;
import app.base.config.DefaultConstants;
import app.editor.service.EditorServiceImpl;

/** E1, E2, E3: the album, the camera and media edit, opened from the editor service as the Mine tab gets it. */
@RunWith(RobolectricTestRunner.class)
public class EditorMediaTest {
    Application app;

    @Before
    public void permissions() {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album the editor service opens. */
    ActivityController<BaskAlbumActivity> album() {
        EditorServiceImpl service = (EditorServiceImpl) ARouter.getInstance().build("/editor/bask_service").navigation();
        service.launchEditor(app, "");
        Intent launch = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BaskAlbumActivity.class, launch).setup();
    }

    /** Photos of the device's media store, as a camera saves them: photo0.jpg ... in DCIM/Camera. */
    void putPhotos(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo" + i + ".jpg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
    }

    static AlbumPhotoFragment picker(BaskAlbumActivity activity) {
        return activity.pickerFragment;
    }

    static void pick(RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_photo_index).performClick();
        idle();
    }

    static List<PhotoInfo> photos(String json) {
        return new Gson().fromJson(json, new TypeToken<List<PhotoInfo>>() {
        }.getType());
    }

    /** E1: two photos picked in the album reach media edit in the order they were picked. */
    @Test
    public void pickedPhotosReachMediaEditInOrder() throws Exception {
        putPhotos(3);
        try (ActivityController<BaskAlbumActivity> controller = album()) {
            BaskAlbumActivity activity = controller.get();
            RecyclerView grid = activity.findViewById(R.id.gv_photo_list);
            await(() -> grid.getAdapter().getItemCount() == 3);
            pick(grid, 2);
            pick(grid, 0);
            activity.findViewById(R.id.tv_confirm).performClick();
            await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            List<PhotoInfo> picked = photos(edit.getStringExtra("selectedPhotos"));
            assertEquals(2, picked.size());
            assertTrue(picked.get(0).getPhotoPath().startsWith("photo2"));
            assertTrue(picked.get(1).getPhotoPath().startsWith("photo0"));
        }
    }

    /** E1: at most 20 photos: the 21st pick is refused and the selection keeps 20. */
    @Test
    public void twentyFirstPhotoIsRefused() throws Exception {
        putPhotos(21);
        try (ActivityController<BaskAlbumActivity> controller = album()) {
            BaskAlbumActivity activity = controller.get();
            RecyclerView grid = activity.findViewById(R.id.gv_photo_list);
            await(() -> grid.getAdapter().getItemCount() == 21);
            for (int i = 0; i < 21; i++) {
                pick(grid, i);
            }
            assertEquals(20, picker(activity).getSelected().size());
            assertFalse(picker(activity).photoList.get(20).isChecked());
        }
    }

    /** E2: the camera tab takes a photo, which goes on to media edit. */
    @Test
    public void takenPhotoReachesMediaEdit() {
        try (ActivityController<BaskAlbumActivity> controller = album()) {
            BaskAlbumActivity activity = controller.get();
            activity.findViewById(R.id.tv_take_checked).performClick();
            idle();
            View shutter = activity.tabFragment.getView().findViewById(R.id.btn_camera);
            shutter.performClick();
            await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            List<PhotoInfo> taken = photos(edit.getStringExtra("selectedPhotos"));
            assertEquals(1, taken.size());
            assertTrue(taken.get(0).getPhotoPath().endsWith(".jpg"));
        }
    }

    /** E3: in media edit, a photo dragged to the front and a deleted one change the list that goes on to publishing. */
    @Test
    public void reorderAndDeleteChangeTheListThatGoesOn() throws Exception {
        List<PhotoInfo> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(DefaultConstants.PHOTO_DIR, "edit" + i + ".jpg");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            PhotoInfo photo = new PhotoInfo(file.getName());
            photo.setChoose_index(i + 1);
            photos.add(photo);
        }
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(photos), "", "", 0, 0, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            BaskMediaEditActivity activity = controller.get();
            RecyclerView strip = activity.findViewById(R.id.recycle_media_list);
            strip.measure(0, 0);
            strip.layout(0, 0, 1080, 200);
            new MediaDragCallback(activity).onMove(strip, strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(1));
            idle();
            strip.measure(0, 0);
            strip.layout(0, 0, 1080, 200);
            View first = strip.findViewHolderForAdapterPosition(0).itemView;
            first.performLongClick();
            first.performClick();
            idle();
            ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_delete).performClick();
            idle();
            activity.findViewById(R.id.tv_next).performClick();
            Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskPublishActivity.class.getName(), publish.getComponent().getClassName());
            List<PhotoInfo> goesOn = photos(publish.getStringExtra("selectedPhotos"));
            assertEquals(Arrays.asList("edit2.jpg", "edit1.jpg"), Arrays.asList(goesOn.get(0).getPhotoPath(), goesOn.get(1).getPhotoPath()));
            assertEquals(2, goesOn.size());
        }
    }
}
