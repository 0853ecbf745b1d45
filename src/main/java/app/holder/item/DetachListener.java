/*
 * Clears the holder's per-view click times when its item view is detached, so a reattached view
 * starts with no click throttle.
 */
package app.holder.item;

import android.view.View;

/**
 * itemView从窗口分离时清空点击过滤记录
 *
 */
public class DetachListener implements View.OnAttachStateChangeListener {
    public final BaseViewHolder holder;

    public DetachListener(BaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        BaseViewHolder.getActionFilter(holder).clear();
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // do nothing
    }
}
