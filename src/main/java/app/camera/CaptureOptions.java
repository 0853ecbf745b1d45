/*
 * Mutable bundle of per-capture settings, such as destination, orientation, quality and flash,
 * passed around as plain public fields that keep Java defaults until set.
 */
package app.camera;

import android.location.Location;

import java.io.File;
import java.io.FileDescriptor;

import app.camera.controls.AudioMode;
import app.camera.controls.Facing;
import app.camera.controls.FlashMode;
import app.camera.controls.SessionMode;
import app.camera.size.Size;

public class CaptureOptions {
    public boolean flipHorizontal;
    public Location location;
    public int cameraId;
    public Size sizeSelector;
    /**
     * VideoCompleteTask reads this as the recorded output and throws if it is null.
     */
    public File file;
    public FileDescriptor fileDescriptor;
    public Facing pictureOptions;
    public SessionMode sessionOptions;
    public AudioMode audioOptions;
    public FlashMode flashMode;
    public long timeoutMillis;
    public int jpegRotation;
    public int jpegQuality;
    public int rotation;
    public int videoBitRate;
    public int sensorOrientation;
}
