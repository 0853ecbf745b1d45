/*
 * A Control value; SNAPSHOT names the preview-based capture.
 */
package app.camera.controls;

/** Whether a capture comes from the sensor or from the preview. */
public enum CaptureMode implements Control {
    STANDARD, SNAPSHOT
}
