/*
 * Plain mutable holder of an item's label, fill color, state drawables and stroke width.
 */
package app.ui.listener.holder;

import android.graphics.drawable.Drawable;

public class ItemStyle {
    public String label;
    public int fillColor;
    public Drawable normalDrawable;
    public Drawable pressedDrawable;
    public Drawable selectedDrawable;
    public int strokeWidth;
}
