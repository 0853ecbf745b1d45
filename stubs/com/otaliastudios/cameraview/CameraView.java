// Stand-in for CameraView (com.otaliastudios:cameraview): the real view needs a camera. This one
// is a plain view that "takes" a picture as a small JPEG of one solid colour and "records" a video
// as a short MP4 file (its ftyp and moov/mvhd boxes, with the recorded length), handing both to the
// listeners on the main thread as the library does.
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
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private Mode mode = Mode.PICTURE;
    private Audio audio = Audio.ON;
    private Facing facing = Facing.BACK;
    private File videoFile;
    private long videoStart;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    /** A picture of the view's size (640 x 480 before layout) in one colour per camera side. */
    public void takePicture() {
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(facing == Facing.BACK ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult result = new PictureResult(jpeg.toByteArray(), width, height);
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(result);
            }
        });
    }

    public void takeVideo(File file) {
        videoFile = file;
        videoStart = SystemClock.uptimeMillis();
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onVideoRecordingStart();
            }
        });
    }

    /** Ends the recording: the file holds an MP4 header of the recorded length. */
    public void stopVideo() {
        if (videoFile == null) {
            return;
        }
        File file = videoFile;
        videoFile = null;
        long millis = SystemClock.uptimeMillis() - videoStart;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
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
            out.writeInt((int) millis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        VideoResult result = new VideoResult(file, millis);
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onVideoRecordingEnd();
                listener.onVideoTaken(result);
            }
        });
    }
}
