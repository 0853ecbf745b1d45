// Stand-in for CameraView's size.SizeSelectors (see CameraView.java).
package com.otaliastudios.cameraview.size;

import java.util.ArrayList;
import java.util.List;

public class SizeSelectors {
    /** The sizes (width, height) whose ratio is within delta of the given one. */
    public static SizeSelector aspectRatio(AspectRatio ratio, float delta) {
        return sizes -> {
            List<int[]> fit = new ArrayList<>();
            for (int[] size : sizes) {
                if (Math.abs((float) size[0] / size[1] - ratio.toFloat()) <= delta) {
                    fit.add(size);
                }
            }
            return fit;
        };
    }
}
