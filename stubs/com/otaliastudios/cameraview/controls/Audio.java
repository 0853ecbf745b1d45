// Stand-in for CameraView's controls.Audio (see CameraView.java).
package com.otaliastudios.cameraview.controls;

public enum Audio {
    OFF, ON
}
