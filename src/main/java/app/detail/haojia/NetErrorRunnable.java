/*
 * Runs on the UI thread after a network error and updates the bottom bar with true, only while
 * gujiaLayout exists and is visible.
 */
package app.detail.haojia;

import android.view.View;

/**
 * 网络错误时在主线程执行的任务
 */
public class NetErrorRunnable implements Runnable {

    public final NetErrorCallback outer;

    public NetErrorRunnable(NetErrorCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.owner.gujiaLayout != null &&
                outer.owner.gujiaLayout.getVisibility() == View.VISIBLE) {
            outer.owner.updateBottomBar(true);
        }

    }
}
