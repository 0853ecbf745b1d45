// Stand-in for CameraView's size.SizeSelector (see CameraView.java): picks the sizes that fit.
package com.otaliastudios.cameraview.size;

import java.util.List;

public interface SizeSelector {
    List<int[]> select(List<int[]> sizes);
}
