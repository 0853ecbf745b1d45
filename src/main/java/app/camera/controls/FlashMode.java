/*
 * A Control value; TORCH is the fourth choice beside OFF, ON and AUTO.
 */
package app.camera.controls;

/** The flash setting of a capture. */
public enum FlashMode implements Control {
    OFF, ON, AUTO, TORCH
}
