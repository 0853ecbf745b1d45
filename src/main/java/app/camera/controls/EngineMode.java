/*
 * A Control value naming one of two camera API generations.
 */
package app.camera.controls;

/** Which platform camera API a session runs on. */
public enum EngineMode implements Control {
    CAMERA1, CAMERA2
}
