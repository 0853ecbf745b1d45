/*
 * A Control value naming three kinds of preview view.
 */
package app.camera.controls;

/** What the preview draws on. */
public enum PreviewMode implements Control {
    SURFACE, TEXTURE, GL_SURFACE
}
