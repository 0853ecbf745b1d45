/*
 * Holds one shared stateless mapper, reached through get(), that turns a Facing into the legacy
 * camera's facing constant.
 */
package app.camera.engine.mapper;

import android.hardware.Camera;

import app.camera.controls.Facing;

/** Maps the camera controls to the legacy Camera API's values. */
public class ControlMapper {
    private static final ControlMapper INSTANCE = new ControlMapper();

    public static ControlMapper get() {
        return INSTANCE;
    }

    /**
     * Only FRONT maps to the front camera. BACK, and a null facing too, map to the back camera.
     */
    public int map(Facing facing) {
        return facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
