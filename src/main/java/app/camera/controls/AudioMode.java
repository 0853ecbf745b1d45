package app.camera.controls;

/** Whether and how a video records sound. */
public enum AudioMode {
    OFF, ON, MONO, STEREO
}
