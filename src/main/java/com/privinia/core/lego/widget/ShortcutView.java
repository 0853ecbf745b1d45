/*
 * Builds a vertical cell in code, with a fixed-size square image above a small title, and fills it
 * from an Item; the whole cell is the click target that its row sets.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.base.image.ImageLoader;

/**
 * One shortcut of a shortcut row: its picture over its title.
 */
public class ShortcutView extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;

    public ShortcutView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 dp converted to pixels for both sides of the image; at density 3 this is 120 px, and
        // the cast truncates any fraction.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        titleView = new TextView(context);
        // The size is in sp, the unit setTextSize uses by default.
        titleView.setTextSize(12);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItem(Item item) {
        titleView.setText(item.title);
        // Loading is left to ImageLoader; this view only passes the target view and the picture
        // string.
        ImageLoader.loadImage(imageView, item.pic);
    }

    /**
     * A shortcut's title, picture and the bean it stands for; type tells the row's style.
     */
    public static class Item {
        public String title;
        public String pic;
        /**
         * Returned unchanged to the row's click listener together with the item, so the tap
         * handler can reach the bean it stands for.
         */
        public Object data;
        public int type;

        public Item(String title, String pic, Object data) {
            this.title = title;
            this.pic = pic;
            this.data = data;
        }
    }
}
