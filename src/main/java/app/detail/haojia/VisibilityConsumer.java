/*
 * On each emitted visibility value, updates the bottom bar with true, only while gujiaLayout is
 * visible, the same check NetErrorRunnable makes.
 */
package app.detail.haojia;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * 底栏可见性监听
 */
public class VisibilityConsumer implements Consumer {
    public final BaseDetailFragment owner;

    public VisibilityConsumer(BaseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) throws Exception {
        Boolean show = (Boolean) value;
        if (owner.gujiaLayout.getVisibility() == View.VISIBLE) {
            owner.updateBottomBar(true);
        }

    }
}
