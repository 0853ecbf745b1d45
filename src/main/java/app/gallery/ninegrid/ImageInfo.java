/*
 * Serializable record for one grid image: thumbnail and large URLs, a video flag, the view's size
 * and position, and a resource id; the constructor sets only the thumbnail and flag.
 */
package app.gallery.ninegrid;

import java.io.Serializable;

public class ImageInfo  implements Serializable{

    public String bigImageUrl;
    public String smallImageUrl;
    public boolean isVideo;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;

    public int resId;

    public ImageInfo(String smallImageUrl,boolean isVideo) {
        this.smallImageUrl = smallImageUrl;
        this.isVideo = isVideo;
    }
}
