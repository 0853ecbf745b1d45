package app.image.load;

import u3464.u3794.u2d8d_2;
import u3464.u3794.ua39_2;

import base.util.AppUtils;

/**
 * Emits the disk cache size once, and a failure shows up as 0.
 */
public class CacheSizeOnSubscribe implements u2d8d_2<Long> {
    public final ImageLoadHelper loader;

    public CacheSizeOnSubscribe(ImageLoadHelper loader) {
        this.loader = loader;
    }

    @Override
    public void subscribe(ua39_2<Long> e) throws Exception {
        long size = loader.getDiskCacheSize(AppUtils.application);
        e.onNext(size);

    }
}
