/*
 * Drives the album, the camera and video tabs, media edit, resize and cover selection under
 * Robolectric. Each screen is built from the intent its caller started, and the test checks the
 * intent the next screen receives. Media either comes from the shadow media store (putPhotos) or
 * from files in DefaultConstants.PHOTO_DIR passed as PhotoInfo JSON through createIntent. Lists
 * travel between screens as JSON under "selectedPhotos", and photos() decodes them. Permissions
 * and mounted storage are set before every test. record swaps RxJava's schedulers for a test clock
 * so that a video's length can be set exactly. The helpers pick, idle and shown lay out grids,
 * drain the main looper and read colours from image views.
 */
package com.privinia.client.android.editor;

import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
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
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import android.app.Dialog;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.album.video.AlbumPhotoFragment;
import app.album.video.util.EditorFileUtils;
import app.album.video.MediaDragCallback;
import app.base.config.DefaultConstants;
import server.AppServer;

/** E1, E2, E3: the album, the camera and media edit, opened from the editor service as the Mine tab gets it. */
@RunWith(RobolectricTestRunner.class)
public class EditorMediaTest {
    /**
     * The application, set fresh before each test and used for permissions, the content resolver
     * and intents.
     */
    Application app;

    @Before
    public void permissions() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test, so the album, camera and recording screens find these
        // permissions already held.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Reports external storage as mounted for the screens that read and write media files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; delayed tasks
        // need idleFor.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The album of a new post, as the wiki tab's publish button opens it for a logged-in user. It
     * reads photos and videos; Robolectric's media store answers both queries with all its files,
     * so each file is listed twice (a photo also as a video of length 0, which cannot be picked).
     */
    ActivityController<BaskAlbumActivity> album() throws Exception {
        // There is no @BeforeClass in this class, so the server is started here for each test that
        // opens the album.
        AppServer.startForApp();
        BaskPublishTest.login("10001");
        Intent launch;
        // MainActivity is built only to press the wiki publish button. Its started intent is kept,
        // and main is closed before the album is built from that intent.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            EditorTest.tapWikiPublish(main.get());
            await(() -> Shadows.shadowOf(main.get()).peekNextStartedActivity() != null);
            launch = Shadows.shadowOf(main.get()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(BaskAlbumActivity.class, launch).setup();
    }

    /** The album as the publish screen's "上传视频" opens it (BaskPublishFragment): videos and the video camera, enter type 3. */
    ActivityController<BaskAlbumActivity> videoAlbum() {
        // A bare Activity serves as the caller, because only the intent it records is needed.
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        BaskAlbumActivity.startForResult(publish, 2, "", "", 3, 3, 0, false);
        return Robolectric.buildActivity(BaskAlbumActivity.class, Shadows.shadowOf(publish).getNextStartedActivity()).setup();
    }

    /** Photos of the device's media store, as a camera saves them: photo0.jpg ... in DCIM/Camera. */
    void putPhotos(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            // Each photo is named photo0.jpg, photo1.jpg and so on, and is stored in DCIM/Camera
            // as JPEG.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo" + i + ".jpg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The store row is inserted first; the picture bytes are then written through the
            // returned uri.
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
        // A 4000 px tall layout binds enough rows for the positions the tests pick; positions
        // outside the bound rows would give a null holder.
        grid.layout(0, 0, 1080, 4000);
        // The click goes to the layout_photo_index view inside the row, not to the row itself.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_photo_index).performClick();
        // Lets posted selection updates run, so the next pick or check sees this one.
        idle();
    }

    static List<PhotoInfo> photos(String json) {
        // The anonymous TypeToken subclass keeps the generic List<PhotoInfo> type for Gson.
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
            // Three files are each listed twice, as the javadoc of album() says, giving 6 items.
            await(() -> grid.getAdapter().getItemCount() == 6);
            // Position 2 is picked before position 0, so the expected order photo2, photo0 follows
            // the order of picking and not the grid order.
            pick(grid, 2);
            pick(grid, 0);
            activity.findViewById(R.id.tv_confirm).performClick();
            // The confirm button may start media edit after asynchronous work, so the test waits
            // for the start.
            await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            List<PhotoInfo> picked = photos(edit.getStringExtra("selectedPhotos"));
            assertEquals(2, picked.size());
            assertTrue(picked.get(0).getPhotoPath().startsWith("photo2"));
            assertTrue(picked.get(1).getPhotoPath().startsWith("photo0"));
        }
    }

    /**
     * E1: a new post's album offers photos and a video: the 21st photo is refused, the video then
     * takes the last place, first in the selection; its video tab opens the video camera.
     */
    @Test
    public void newPostTakesTwentyPhotosAndAVideo() throws Exception {
        // 21 photos plus one video make 22 files, which are listed twice, giving the 44 items
        // awaited below.
        putPhotos(21);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DURATION, 5000L);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (ActivityController<BaskAlbumActivity> controller = album()) {
            BaskAlbumActivity activity = controller.get();
            RecyclerView grid = activity.findViewById(R.id.gv_photo_list);
            await(() -> grid.getAdapter().getItemCount() == 44);
            List<PhotoInfo> shown = picker(activity).photoList;
            for (int i = 0; i < shown.size(); i++) {
                // Skips every video entry, including the zero-length video copies of photos, so
                // each of the 21 photos is tried once; the 21st is expected to be refused, leaving
                // 20.
                if (!shown.get(i).isVideo() && shown.get(i).getPhotoPath().endsWith(".jpg")) {
                    pick(grid, i);
                }
            }
            assertEquals(20, picker(activity).getSelected().size());
            // The real video is the only entry with a 5000 ms duration, since the photos' video
            // copies have 0. Picking it still raises the selection to 21 and puts it first.
            pick(grid, shown.indexOf(shown.stream().filter(p -> p.getDuration() == 5000).findFirst().get()));
            assertEquals(21, picker(activity).getSelected().size());
            assertTrue(picker(activity).getSelected().get(0).isVideo());

            // Switching to the video tab must show the video camera fragment.
            activity.findViewById(R.id.tv_video_checked).performClick();
            idle();
            assertTrue(activity.tabFragment.isVisible());
        }
    }

    /** E2: the camera tab takes a photo, which goes on to media edit. */
    @Test
    public void takenPhotoReachesMediaEdit() throws Exception {
        try (ActivityController<BaskAlbumActivity> controller = album()) {
            BaskAlbumActivity activity = controller.get();
            // Opens the photo camera tab; idle lets the fragment attach before its shutter is
            // found.
            activity.findViewById(R.id.tv_take_checked).performClick();
            idle();
            View shutter = activity.tabFragment.getView().findViewById(R.id.btn_camera);
            shutter.performClick();
            // Taking the photo and saving it may finish asynchronously, so the test waits for the
            // start of media edit.
            await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            List<PhotoInfo> taken = photos(edit.getStringExtra("selectedPhotos"));
            assertEquals(1, taken.size());
            assertTrue(taken.get(0).getPhotoPath().endsWith(".jpg"));
        }
    }

    /** Records a video of the given length on the album's video tab: the shutter starts it, the fragment's timer runs on, the shutter (after its 800 ms pause) ends it. */
    static void record(BaskAlbumActivity activity, long millis) throws Exception {
        TestScheduler clock = new TestScheduler();
        // The computation scheduler becomes the test clock, so the recording timer moves only when
        // advanceTimeBy is called. The io scheduler becomes trampoline, so io work runs at once.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            activity.findViewById(R.id.tv_video_checked).performClick();
            idle();
            View shutter = activity.tabFragment.getView().findViewById(R.id.btn_camera);
            shutter.performClick();
            idle();
            // The clock advances by exactly millis, which becomes the recorded length, for example
            // 3500 in the test below.
            clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
            idle();
            // The camera view must keep the screen on while recording.
            assertTrue(activity.tabFragment.getView().findViewById(R.id.camera).getKeepScreenOn());
            // 850 ms of real time passes the shutter's 800 ms pause, so the second press is
            // accepted and ends the recording.
            Thread.sleep(850);
            shutter.performClick();
            idle();
        } finally {
            // Resetting in finally gives the following tests the real schedulers back, even if an
            // assertion above fails.
            RxJavaPlugins.reset();
        }
    }

    /** E2: a video recorded for 3.5 s goes on to media edit as a video of that length. */
    @Test
    public void recordedVideoReachesMediaEdit() throws Exception {
        try (ActivityController<BaskAlbumActivity> controller = videoAlbum()) {
            BaskAlbumActivity activity = controller.get();
            record(activity, 3500);
            await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskMediaEditActivity.class.getName(), edit.getComponent().getClassName());
            List<PhotoInfo> recorded = photos(edit.getStringExtra("selectedPhotos"));
            assertEquals(1, recorded.size());
            assertTrue(recorded.get(0).isVideo());
            // The length equals the 3500 ms the test clock was advanced.
            assertEquals(3500, recorded.get(0).getDuration());
            assertTrue(recorded.get(0).getPhotoPath().endsWith(".mp4"));
        }
    }

    /** E2: a clip under 3 s is deleted with the short-video notice, and nothing goes on. */
    @Test
    public void clipUnderThreeSecondsIsDiscarded() throws Exception {
        try (ActivityController<BaskAlbumActivity> controller = videoAlbum()) {
            BaskAlbumActivity activity = controller.get();
            // 2000 ms is under the 3 s minimum, so the clip is expected to be discarded.
            record(activity, 2000);
            View notice = activity.tabFragment.getView().findViewById(R.id.iv_video_less_3s);
            assertEquals(View.VISIBLE, notice.getVisibility());
            // No .mp4 file may remain in the edit folder once the short clip is deleted.
            assertEquals(0, new File(EditorFileUtils.getEditDir()).list((dir, name) -> name.endsWith(".mp4")).length);
            // Moves the looper clock 1500 ms ahead, so the delayed hiding of the notice runs.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            assertEquals(View.GONE, notice.getVisibility());
            assertEquals(null, Shadows.shadowOf(activity).peekNextStartedActivity());
        }
    }

    /** E3: resize crops the photo to the post's ratio, and ResizeCallback hands the cropped file back to media edit. */
    @Test
    public void resizeReturnsTheCroppedPhoto() throws Exception {
        // A 90×90 square in the photo folder gives the crop something to cut away whatever the
        // target ratio.
        File file = new File(DefaultConstants.PHOTO_DIR, "square.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        PhotoInfo photo = new PhotoInfo(file.getName());
        photo.setWidth(40);
        photo.setHeight(30);
        // DEFAULT_RATIO is static, so it would otherwise keep whatever an earlier test left in it.
        DefaultConstants.DEFAULT_RATIO = null;
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(Arrays.asList(photo)), "", "", 0, 0, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            BaskMediaEditActivity edit = controller.get();
            edit.findViewById(R.id.action_resize).performClick();
            // Started for result, so its intent can be matched when the resize result is fed back
            // to media edit.
            ShadowActivity.IntentForResult started = Shadows.shadowOf(edit).getNextStartedActivityForResult();
            BaskMediaResizeActivity resize = Robolectric.buildActivity(BaskMediaResizeActivity.class, started.intent).setup().get();
            resize.findViewById(R.id.tv_done).performClick();
            await(resize::isFinishing);
            Intent result = Shadows.shadowOf(resize).getResultIntent();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(resize).getResultCode());
            // resize_path holds a file name relative to PHOTO_DIR.
            Bitmap cropped = BitmapFactory.decodeFile(new File(DefaultConstants.PHOTO_DIR, result.getStringExtra("resize_path")).getPath());
            // The crop must match media edit's own ratioWidth/ratioHeight; the 0.02 tolerance
            // allows for whole-pixel rounding.
            assertEquals((float) edit.ratioWidth / edit.ratioHeight, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);
            // A smaller area than 90×90 shows that part of the square was cut away.
            assertTrue(cropped.getWidth() * cropped.getHeight() < 90 * 90);
            Shadows.shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, result);
            // The cropped file must be recorded as the first photo's newPhotoPath.
            assertEquals(result.getStringExtra("resize_path"), edit.selectedPhotos.get(0).getNewPhotoPath());
        }
    }

    /** E3: a photo that cannot be cropped closes the resize screen with a warning and no result, so media edit keeps its photo. */
    @Test
    public void failedCropReturnsNoResult() {
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        // No file named missing.jpg exists, so the crop cannot succeed.
        BaskMediaResizeActivity.start(edit, "missing.jpg", "1:1", 3);
        BaskMediaResizeActivity resize = Robolectric.buildActivity(BaskMediaResizeActivity.class, Shadows.shadowOf(edit).getNextStartedActivity()).setup().get();
        resize.findViewById(R.id.tv_done).performClick();
        await(resize::isFinishing);
        // RESULT_CANCELED is the code an activity has when it finishes without setting a result.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(resize).getResultCode());
        // The warning is a custom toast, whose text is read from its tv_toast view.
        assertEquals("修改保存失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    /**
     * E3: in media edit, 选封面 → 从视频中选取 shows the video's frames on the timeline; scrolled to
     * the middle, the preview shows the frame at half the length, which 完成 makes the cover.
     */
    @Test
    public void coverChosenOnTheTimelineBecomesTheCover() throws Exception {
        File clip = new File(DefaultConstants.PHOTO_DIR, "cover_clip.mp4");
        clip.getParentFile().mkdirs();
        // A 1 KB file of zeros only needs to exist; its duration and frames come from the shadow
        // retriever, keyed by path.
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // One frame per second, at times given in microseconds. Frame i has red i*25 and blue
        // 255-i*25, so frame 3 is (75,0,180) and frame 5 is (125,0,130).
        for (int i = 0; i < 10; i++) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(i * 25, 0, 255 - i * 25));
            ShadowMediaMetadataRetriever.addFrame(clip.getPath(), i * 1000_000L, frame);
        }
        PhotoInfo video = new PhotoInfo(clip.getName());
        video.video = true;
        video.setDuration(10000);
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(Arrays.asList(video)), "", "", 0, 0, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            BaskMediaEditActivity edit = controller.get();
            edit.findViewById(R.id.action_select_cover).performClick();
            idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            idle();
            ShadowActivity.IntentForResult started = Shadows.shadowOf(edit).getNextStartedActivityForResult();
            try (ActivityController<SelectCoverActivity> cover = Robolectric.buildActivity(SelectCoverActivity.class, started.intent).setup()) {
                SelectCoverActivity activity = cover.get();
                ViewGroup track = activity.findViewById(R.id.timeline_track);
                // Ten thumbnails, one for each second of the 10 s clip.
                assertEquals(10, track.getChildCount());
                // Thumbnail 3 shows the frame at 3 s, which is rgb(75,0,180).
                assertEquals(Color.rgb(75, 0, 180), shown(track.getChildAt(3)));
                View timeline = activity.findViewById(R.id.timeline);
                timeline.measure(0, 0);
                // The timeline is laid out at the screen's width so that scrolling it has an
                // effect.
                timeline.layout(0, 0, activity.getResources().getDisplayMetrics().widthPixels, timeline.getMeasuredHeight());
                // Scrolling by five thumbnail widths reaches 5 s, half of the 10 s clip.
                timeline.scrollTo(5 * track.getChildAt(0).getWidth(), 0);
                // The preview then shows frame 5, which is rgb(125,0,130).
                assertEquals(Color.rgb(125, 0, 130), shown(((ViewGroup) activity.findViewById(R.id.video_view)).getChildAt(0)));
                activity.findViewById(R.id.tv_done).performClick();
                Intent result = Shadows.shadowOf(activity).getResultIntent();
                // The cover screen's own code and intent are passed back to media edit.
                Shadows.shadowOf(edit).receiveResult(started.intent, Shadows.shadowOf(activity).getResultCode(), result);
            }
            // getVideoCover gives a file name relative to PHOTO_DIR.
            File saved = new File(DefaultConstants.PHOTO_DIR, edit.videoInfo.getVideoCover());
            int pixel = BitmapFactory.decodeFile(saved.getPath()).getPixel(20, 15);
            // The saved cover is decoded at (20,15), the middle of a 40×30 frame; the tolerance of
            // 8 allows for compression shifting the colour.
            assertEquals(125, Color.red(pixel), 8);
            assertEquals(130, Color.blue(pixel), 8);
        }
    }

    /** E3: the cover dialog, rebuilt after a rotation, lets the user pick again instead of crashing. */
    @Test
    public void coverDialogRebuiltAfterRotationDoesNotCrashOnAPick() {
        // The video has no file on disk; the test only checks that a pick after rebuilding does
        // not end the activity.
        PhotoInfo video = new PhotoInfo("rotate_clip.mp4");
        video.video = true;
        video.setDuration(10000);
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(Arrays.asList(video)), "", "", 0, 0, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            controller.get().findViewById(R.id.action_select_cover).performClick();
            idle();
            // recreate destroys the activity and builds a new instance; getLatestDialog is then
            // expected to be the cover dialog shown by the new instance.
            controller.recreate();
            idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            idle();
            assertFalse(controller.get().isFinishing());
        }
    }

    /** The colour an image view shows. */
    static int shown(View image) {
        // The images are filled with one colour, so pixel (0,0) stands for the whole image.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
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
            // Choose indexes start at 1, in the order the photos were added.
            photo.setChoose_index(i + 1);
            photos.add(photo);
        }
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(photos), "", "", 0, 0, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            BaskMediaEditActivity activity = controller.get();
            RecyclerView strip = activity.findViewById(R.id.recycle_media_list);
            strip.measure(0, 0);
            strip.layout(0, 0, 1080, 200);
            // onMove is called directly, without a touch drag, and moves position 2 to position 1.
            // The order becomes edit0, edit2, edit1.
            new MediaDragCallback(activity).onMove(strip, strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(1));
            idle();
            // The strip is laid out again so the holders reflect the new order before position 0
            // is read.
            strip.measure(0, 0);
            strip.layout(0, 0, 1080, 200);
            View first = strip.findViewHolderForAdapterPosition(0).itemView;
            // The long click followed by a click on the first item brings up the dialog whose
            // tv_delete is pressed next.
            first.performLongClick();
            first.performClick();
            idle();
            ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_delete).performClick();
            idle();
            activity.findViewById(R.id.tv_next).performClick();
            // 下一步 starts the publish screen, which receives the edited list.
            Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(BaskPublishActivity.class.getName(), publish.getComponent().getClassName());
            List<PhotoInfo> goesOn = photos(publish.getStringExtra("selectedPhotos"));
            assertEquals(Arrays.asList("edit2.jpg", "edit1.jpg"), Arrays.asList(goesOn.get(0).getPhotoPath(), goesOn.get(1).getPhotoPath()));
            assertEquals(2, goesOn.size());
        }
    }

    /** Photos of the given colours in the editor's photo folder, as media edit gets them. */
    static List<PhotoInfo> colouredPhotos(int... colours) throws Exception {
        List<PhotoInfo> photos = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            File file = new File(DefaultConstants.PHOTO_DIR, "colour" + i + ".jpg");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            // Each file is filled with a single colour, and the colour survives JPEG compression
            // closely enough for tolerance checks.
            bitmap.eraseColor(colours[i]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(new PhotoInfo(file.getName()));
        }
        return photos;
    }

    /** The colour of media edit's preview. */
    static int preview(BaskMediaEditActivity edit) {
        return shown(((ViewGroup) edit.findViewById(R.id.img)).getChildAt(0));
    }

    /** E3: a post whose video has no local file, opened in media edit on its second photo, shows that photo. */
    @Test
    public void pathlessVideoFirstOpensOnThePhotoTapped() throws Exception {
        List<PhotoInfo> photos = colouredPhotos(Color.RED, Color.GREEN, Color.BLUE);
        // The video has an empty path and is put first, so the three photos sit at positions 1 to
        // 3.
        PhotoInfo video = new PhotoInfo("");
        video.video = true;
        photos.add(0, video);
        Intent intent = BaskMediaEditActivity.createIntent(app, new Gson().toJson(photos), "", "", 2, 1, false, 0);
        try (ActivityController<BaskMediaEditActivity> controller = Robolectric.buildActivity(BaskMediaEditActivity.class, intent).setup()) {
            BaskMediaEditActivity activity = controller.get();
            // The page counter counts only the three photos: "2/3" means the second photo, and the
            // pathless video is not counted.
            assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_page_num)).getText().toString());
            // The second photo is green, so blue must be near 0 and green near 255, allowing for
            // JPEG error.
            assertEquals(0, Color.blue(preview(activity)), 8);
            assertEquals(255, Color.green(preview(activity)), 8);
        }
    }
}
