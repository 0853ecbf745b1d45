/*
 * A Control value: a session takes either pictures or video.
 */
package app.camera.controls;

/** What a camera session captures. */
public enum SessionMode implements Control {
    PICTURE, VIDEO
}
