package app.camera.controls;

/** The flash setting of a capture. */
public enum FlashMode {
    OFF, ON, AUTO, TORCH
}
