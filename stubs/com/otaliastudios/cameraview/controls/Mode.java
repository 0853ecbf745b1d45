// Stand-in for CameraView's controls.Mode (see CameraView.java).
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE, VIDEO
}
