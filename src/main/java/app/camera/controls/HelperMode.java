/*
 * A Control value with just the two choices OFF and ON.
 */
package app.camera.controls;

/** Whether high dynamic range is on. */
public enum HelperMode implements Control {
    OFF, ON
}
