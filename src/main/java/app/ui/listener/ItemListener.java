/*
 * Callbacks for a click or long click on an item, or a click on its child view, at a given
 * position.
 */
package app.ui.listener;

import android.view.View;

public interface ItemListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);

    void onItemChildClick(View view, int position);
}
