// Stand-in for CameraView (com.otaliastudios:cameraview): the real view needs a camera. This one
// is a plain view that "takes" a picture as a small JPEG of one solid colour and "records" a video
// as a short MP4 file (its ftyp and moov/mvhd boxes, with the recorded length). As the library does,
// it hands them on through its callbacks' runnables (the app's copies in app/camera) on the main
// thread: a picture to the listeners, the start and end of a recording, keep-screen-on while it
// records, and the finished video.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.CameraOptions;
import app.camera.CaptureOptions;
import app.camera.NotifyCameraOpened;
import app.camera.NotifyCaptureStarted;
import app.camera.NotifyPictureTaken;
import app.camera.ScreenWakeTask;
import app.camera.VideoCompleteTask;
import app.camera.controls.Facing;
import app.camera.size.Size;

public class CameraView extends FrameLayout {
    /** The view's callbacks, which the runnables are handed. */
    public static class CameraCallbacks {
        public final CameraView view;

        CameraCallbacks(CameraView view) {
            this.view = view;
        }
    }

    /** The listeners. */
    public final List<CameraListener> mListeners = new CopyOnWriteArrayList<>();
    private final CameraCallbacks callbacks = new CameraCallbacks(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** What this camera supports: a back and a front camera. */
    private final CameraOptions options = new CameraOptions() {
    };
    private Mode mode = Mode.PICTURE;
    private Audio audio = Audio.ON;
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private boolean keepScreenOn;
    private File videoFile;
    private long videoStart;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        options.siblings.add(Facing.BACK);
        options.siblings.add(Facing.FRONT);
    }

    /** Keeps whether the screen stayed on before a recording. */
    public static void setKeepScreenOnFlag(CameraView view, boolean keepScreenOn) {
        view.keepScreenOn = keepScreenOn;
    }

    public static boolean getKeepScreenOnFlag(CameraView view) {
        return view.keepScreenOn;
    }

    /**
     * The body is empty here, whereas the library's CameraView opens and closes the camera as the
     * owner's lifecycle resumes and pauses.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The value is only stored and never read here; in the library it decides whether a video
     * records sound.
     */
    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /**
     * The value is only stored and never read here; in the library it sets the camera's flash
     * mode.
     */
    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /** Switches to the other camera, where the phone has one. */
    public void toggleFacing() {
        Facing other = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        if (options.supports(other)) {
            facing = other;
        }
    }

    /** A picture of the view's size (640 x 480 before layout) in one colour per camera side. */
    public void takePicture() {
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(facing == Facing.BACK ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        handler.post(new NotifyPictureTaken(callbacks, new PictureResult(jpeg.toByteArray(), width, height)));
    }

    /** Starts a recording into the file: the screen stays on and the listeners hear that it started. */
    public void takeVideo(File file) {
        videoFile = file;
        videoStart = SystemClock.uptimeMillis();
        handler.post(new ScreenWakeTask(this));
        handler.post(new NotifyCameraOpened(callbacks));
    }

    /** Ends the recording: the file holds an MP4 header of the recorded length. */
    public void stopVideo() {
        if (videoFile == null) {
            return;
        }
        CaptureOptions options = new CaptureOptions();
        options.file = videoFile;
        options.pictureOptions = facing;
        options.sizeSelector = new Size(getWidth(), getHeight());
        videoFile = null;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(options.file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(36);
            out.writeBytes("moov");
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeLong(0);
            out.writeInt(1000);
            out.writeInt((int) (SystemClock.uptimeMillis() - videoStart));
        } catch (IOException e) {
            e.printStackTrace();
        }
        handler.post(() -> setKeepScreenOn(keepScreenOn));
        handler.post(new NotifyCaptureStarted(callbacks));
        handler.post(new VideoCompleteTask(callbacks, options));
    }
}
