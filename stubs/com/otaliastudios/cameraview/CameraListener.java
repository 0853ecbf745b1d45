// Stand-in for CameraView's CameraListener (see CameraView.java): the callbacks its callers override.
package com.otaliastudios.cameraview;

import android.graphics.PointF;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
    }
}
