/*
 * Fetches an image URL as a Bitmap through Glide, using the application context, and passes it to
 * the emitter when subscribed. The loader argument is not kept; only the URL is stored.
 */
package app.image.load;

import android.graphics.Bitmap;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import com.geetest.onelogin.app.AppUtils;

import com.bumptech.glide.Glide;

public class BitmapLoadOnSubscribe implements ObservableOnSubscribe<Bitmap> {

    public final String url;

    public BitmapLoadOnSubscribe(ImageLoadHelper loader, String url) {
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
        // submit().get() blocks until Glide has decoded the image, so this must run off the main
        // thread. ImageLoadHelper.loadBitmap subscribes on the IO scheduler for this reason, and
        // an exception thrown here reaches the subscriber's error path.
        Bitmap bitmap = (Bitmap) Glide.with(AppUtils.getApplicationContext())
                .asBitmap()
                .load(url)
                .submit()
                .get();
        e.onNext(bitmap);
    }
}
