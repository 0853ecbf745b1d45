package app.image.load;

import android.graphics.Bitmap;

import u3464.u3794.u2d8d_2;
import u3464.u3794.ua39_2;

import base.util.AppUtils;

import u3751.u18bd.u3a58.u18bd_2;

/**
 * Blocks on a synchronous image fetch and emits the bitmap once, so it must run off the main
 * thread.
 */
public class BitmapLoadOnSubscribe implements u2d8d_2<Bitmap> {

    public final String url;

    public BitmapLoadOnSubscribe(ImageLoadHelper loader, String url) {
        this.url = url;
    }

    @Override
    public void subscribe(ua39_2<Bitmap> e) throws Exception {
        // get() waits for the load to finish and throws if it fails.
        Bitmap bitmap = (Bitmap) u18bd_2.㡎(AppUtils.application)
                .㞔()
                .㩘(url)
                .ℛ()
                .get();
        e.onNext(bitmap);
    }
}
