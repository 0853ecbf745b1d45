/*
 * Holds a camera's capabilities as public fields and answers whether a given control value can be
 * used. supports() picks the candidate collection by the control's runtime class. For some enums
 * every constant counts as allowed, while Facing, PictureMode, HelperMode, ZoomMode and
 * GestureMode are checked against the sets stored below, which must be filled before asking.
 */
package app.camera;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.camera.controls.AudioMode;
import app.camera.controls.CaptureMode;
import app.camera.controls.Control;
import app.camera.controls.EngineMode;
import app.camera.controls.Facing;
import app.camera.controls.FlashMode;
import app.camera.controls.GestureMode;
import app.camera.controls.GridMode;
import app.camera.controls.HelperMode;
import app.camera.controls.PictureMode;
import app.camera.controls.PreviewMode;
import app.camera.controls.SessionMode;
import app.camera.controls.ZoomMode;
import app.camera.size.Ratio;
import app.camera.size.Size;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class CameraOptions {

    // setting must be non-null because getClass() is called on it; a control class not listed here
    // gets an empty collection, so the answer is false.
    public final boolean supports(Control setting) {
        Class<?> clazz = setting.getClass();
        Collection<?> allowed;
        if (clazz.equals(FlashMode.class)) {
            // Every constant is allowed, so any FlashMode value returns true regardless of the
            // fields below.
            allowed = Arrays.asList(FlashMode.values());
        } else if (clazz.equals(Facing.class)) {
            // Membership in siblings decides Facing; if siblings holds a single Facing value, only
            // that value returns true.
            allowed = Collections.unmodifiableSet(siblings);
        } else if (clazz.equals(PictureMode.class)) {
            allowed = Collections.unmodifiableSet(pictureSaveTasks);
        } else if (clazz.equals(PreviewMode.class)) {
            allowed = Arrays.asList(PreviewMode.values());
        } else if (clazz.equals(HelperMode.class)) {
            allowed = Collections.unmodifiableSet(helpers);
        } else if (clazz.equals(GridMode.class)) {
            allowed = Arrays.asList(GridMode.values());
        } else if (clazz.equals(SessionMode.class)) {
            allowed = Arrays.asList(SessionMode.values());
        } else if (clazz.equals(AudioMode.class)) {
            allowed = Arrays.asList(AudioMode.values());
        } else if (clazz.equals(ZoomMode.class)) {
            allowed = Collections.unmodifiableSet(zoomListeners);
        } else if (clazz.equals(EngineMode.class)) {
            allowed = Arrays.asList(EngineMode.values());
        } else if (clazz.equals(CaptureMode.class)) {
            allowed = Arrays.asList(CaptureMode.values());
        } else if (clazz.equals(GestureMode.class)) {
            allowed = Collections.unmodifiableSet(gestureHandlers);
        } else {
            allowed = Collections.emptyList();
        }
        return allowed.contains(setting);
    }
    public float maxZoom;
    public boolean meteringEnabled;
    public float exposureCorrection;
    public float pinchSensitivity;
    public boolean videoMode;
    public boolean autoFocus;
    public float zoomLevel;
    // The numbers passed to HashSet are only initial capacities; the sets grow past them as values
    // are added.
    public Set<ZoomMode> zoomListeners = new HashSet<>(5);
    public Set<Facing> siblings= new HashSet<>(2);
    public Set<PictureMode> pictureSaveTasks = new HashSet<>(4);
    public Set<HelperMode> helpers = new HashSet<>(2);
    public Set<Size> frameProcessors = new HashSet<>(15);
    public Set<Size> videoProcessors = new HashSet<>(5);
    public Set<Ratio> flashCallbacks = new HashSet<>(4);
    public Set<Ratio> errorListeners = new HashSet<>(3);
    public Set<GestureMode> gestureHandlers = new HashSet<>(2);
    public Set<Integer> supportedFlags = new HashSet<>(2);
}
