/*
 * Wraps an inflated option row for the popup adapter, which finds the row's views by id when
 * binding.
 */
package app.player.popup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BitrateViewHolder extends RecyclerView.ViewHolder {

    public BitrateViewHolder(BitratePopupWindow.BitrateAdapter bitrateAdapter, View view) {
        super(view);
    }

}
