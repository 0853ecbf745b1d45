// Stand-in for CameraView's controls.Facing (see CameraView.java).
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
