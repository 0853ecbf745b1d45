/*
 * Click handler for a filter grid's title cell that forwards the tap to the owner's listener as
 * onConfirm, whichever cell was tapped.
 */
package app.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on the title cell of a filter grid goes to the owner's listener as a confirm.
 */
public class TitleClickListener implements View.OnClickListener {
    public final FilterGridAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TitleClickListener(FilterGridAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // With no listener the tap does nothing.
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }
    }
}
