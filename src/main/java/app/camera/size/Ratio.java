package app.camera.size;

/** An aspect ratio of a capture. */
public class Ratio {
}
