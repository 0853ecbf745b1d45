// Stand-in for GPUImage 1.x's GPUImageView (jp.co.cyberagent.android:gpuimage): the real view
// renders with OpenGL ES and native code. This one shows the image file and applies the filter's
// work to it on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap source;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        show();
    }

    public void setImage(File file) {
        source = BitmapFactory.decodeFile(file.getPath());
        show();
    }

    /** The shown image with the filter applied (null before an image is set). */
    public Bitmap getBitmapWithFilterApplied() {
        return source == null ? null : filter.apply(source);
    }

    private void show() {
        imageView.setImageBitmap(getBitmapWithFilterApplied());
    }
}
