// Stand-in for CameraView's VideoResult (see CameraView.java): the recorded file and its length.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File file;
    private final long duration;

    VideoResult(File file, long duration) {
        this.file = file;
        this.duration = duration;
    }
}
