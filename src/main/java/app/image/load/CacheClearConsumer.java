/*
 * Clears Glide's in-memory bitmap cache, through the application context, for every value it
 * receives; the value itself is ignored.
 */
package app.image.load;

import io.reactivex.functions.Consumer;

import com.geetest.onelogin.app.AppUtils;

public class CacheClearConsumer implements Consumer {
    public CacheClearConsumer(ImageLoadHelper loader) {

    }

    @Override
    public void accept(Object aBoolean) throws Exception {
        com.bumptech.glide.Glide.get(AppUtils.getApplicationContext()).clearMemory();

    }
}
