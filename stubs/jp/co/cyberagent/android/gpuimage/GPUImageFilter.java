// Stand-in for GPUImage 1.x's GPUImageFilter (see GPUImageView.java): the identity filter, which
// leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    public Bitmap apply(Bitmap source) {
        return source;
    }
}
