/*
 * Abstract base for a nine-grid view's data: it holds the ImageInfo list, leaves image loading to
 * subclasses through displayImage, and builds the wrapper view used for each cell.
 */
package app.gallery.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.privinia.zzkit.view.gridview.NineGridView;
import com.privinia.zzkit.view.gridview.NineGridViewWrapper;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridAdapter implements Serializable{



    public List<ImageInfo> images;

    public NineGridAdapter(Context context, List<ImageInfo> images){
        super();
        this.images = images;
    }


    public abstract void displayImage(Context context, NineGridView nineGridView, int index, List<ImageInfo> mImageInfoList);

    /**
     * Each call makes a new wrapper that is centre-cropped, set to mode 2 and given round radius
     * 3; subclasses can override this to style cells differently.
     */
    public NineGridViewWrapper createWrapper(Context context) {
        NineGridViewWrapper rVNineGridMultipleViewWrapper = new NineGridViewWrapper(context, null, 0);
        rVNineGridMultipleViewWrapper.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rVNineGridMultipleViewWrapper.setMode(2);
        rVNineGridMultipleViewWrapper.setRoundRadius(3);
        return rVNineGridMultipleViewWrapper;
    }
}
