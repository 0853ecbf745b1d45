/*
 * Wraps one ARouter Postcard built for the given path; callers fill the public postcard directly,
 * and toString delegates to it.
 */
package rennotor.navigator.impl;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class NavigatorBuilder {
    public Postcard postcard;

    public NavigatorBuilder(String path) {
        postcard = ARouter.getInstance().build(path);
    }

    @Override
    public String toString() {
        return postcard.toString();
    }
}
