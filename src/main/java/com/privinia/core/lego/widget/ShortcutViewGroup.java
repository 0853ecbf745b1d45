/*
 * Lays out one ShortcutView per item in a horizontal row and reports each tap with the item and
 * its index. setData rebuilds the whole row. The listener is read at tap time, so it may be set
 * before or after the data.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of shortcuts of equal width; a tap on one goes to the item click listener.
 */
public class ShortcutViewGroup extends LinearLayout {
    public OnItemClickListener listener;

    public ShortcutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<ShortcutView.Item> items) {
        // Old cells are removed first, so repeated calls replace the row rather than add to it;
        // items must not be null.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ShortcutView.Item item = items.get(i);
            final int position = i;
            ShortcutView view = new ShortcutView(getContext());
            view.setItem(item);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so four items each get a quarter of the
            // width.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShortcutView.Item item, int position);
    }
}
