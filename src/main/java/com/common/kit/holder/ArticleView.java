/*
 * Observes a banner adapter and, on any whole-data change, asks the holder's CirclePageIndicator
 * to redraw.
 */
package com.common.kit.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.CirclePageIndicator;

/**
 * Redraws a banner holder's page dots (its view "indicator") when the banner's pages change.
 */
public class ArticleView extends RecyclerView.AdapterDataObserver {
    public final CirclePageIndicator indicator;

    public ArticleView(RecyclerView.ViewHolder holder) {
        this.indicator = holder.itemView.findViewById(R.id.indicator);
    }

    @Override
    public void onChanged() {
        // Only onChanged is overridden, so range notifications such as item inserts do not reach
        // the indicator.
        indicator.notifyDataSetChanged();
    }
}
