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
        // The layout is checked for null because this may run after the view is gone.
        if (BaseDetailFragment.gujiaLayoutOf(outer.owner) != null &&
                BaseDetailFragment.gujiaLayoutOf(outer.owner).getVisibility() == View.VISIBLE) {
            BaseDetailFragment.applyBottomBar(outer.owner, true);
        }

    }
}
