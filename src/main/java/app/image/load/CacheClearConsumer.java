package app.image.load;

import u3464.u3794.u384e.u18bd_2;

import base.util.AppUtils;

/**
 * Clears the image cache through the application context when the stream emits; the emitted value
 * is ignored.
 */
public class CacheClearConsumer implements u18bd_2 {
    public CacheClearConsumer(ImageLoadHelper loader) {

    }

    @Override
    public void accept(Object aBoolean) throws Exception {
        u3751.u18bd.u3a58.u18bd_2.㩘(AppUtils.application).㞔();

    }
}
