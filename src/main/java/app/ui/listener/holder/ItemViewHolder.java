/*
 * Plain holder of public references to one item's views, from the root and divider to the icon,
 * texts and arrow.
 */
package app.ui.listener.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public View dividerView;
    public View rootView;
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView arrowImage;
}
