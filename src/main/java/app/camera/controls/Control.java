package app.camera.controls;

/** A camera setting whose support CameraOptions tells. */
public interface Control {
}
