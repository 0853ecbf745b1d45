/*
 * A Control value; ControlMapper turns it into a legacy camera id.
 */
package app.camera.controls;

/** The side of the phone a camera looks to. */
public enum Facing implements Control {
    BACK, FRONT
}
