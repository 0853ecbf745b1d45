/*
 * A Control value with four choices, from no sound up to stereo.
 */
package app.camera.controls;

/** Whether and how a video records sound. */
public enum AudioMode implements Control {
    OFF, ON, MONO, STEREO
}
