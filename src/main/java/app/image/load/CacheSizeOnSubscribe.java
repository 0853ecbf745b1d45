/*
 * Reports the size of Glide's disk cache to a subscriber. It asks the loader it holds, using the
 * application context, and emits the result once. Failures while measuring arrive as 0, not as an
 * error, because getDiskCacheSize catches them.
 */
package app.image.load;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import com.geetest.onelogin.app.AppUtils;

public class CacheSizeOnSubscribe implements ObservableOnSubscribe<Long> {
    public final ImageLoadHelper loader;

    public CacheSizeOnSubscribe(ImageLoadHelper loader) {
        this.loader = loader;
    }

    @Override
    public void subscribe(ObservableEmitter<Long> e) throws Exception {
        long size = loader.getDiskCacheSize(AppUtils.getApplicationContext());
        e.onNext(size);

    }
}
