// Stand-in for CameraView's VideoResult (see CameraView.java): the type a listener's onVideoTaken
// takes; the finished video reaches the app through app/camera/VideoCompleteTask instead.
package com.otaliastudios.cameraview;

public class VideoResult {
}
