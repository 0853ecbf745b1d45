/*
 * A Control value with just the two choices OFF and ON.
 */
package app.camera.controls;

/** Whether the lens zooms. */
public enum ZoomMode implements Control {
    OFF, ON
}
