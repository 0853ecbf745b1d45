// Stand-in for CameraView's controls.Flash (see CameraView.java).
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO
}
