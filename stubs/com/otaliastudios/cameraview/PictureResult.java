// Stand-in for CameraView's PictureResult (see CameraView.java): the JPEG bytes and their size.
package com.otaliastudios.cameraview;

public class PictureResult {
    private final byte[] data;
    private final int width;
    private final int height;

    PictureResult(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
