/*
 * A Control value; DNG is the second format beside JPEG.
 */
package app.camera.controls;

/** The file format of a picture. */
public enum PictureMode implements Control {
    JPEG, DNG
}
