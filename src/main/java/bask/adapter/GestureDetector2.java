/*
 * An item touch listener that only observes: when a finger lifts over empty space, it calls the
 * card holder's click. It always returns false, so the list still receives every event.
 */
package bask.adapter;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * On a goods card's inner product list: a tap between the product rows counts as a tap on the
 * card, which folds the list again.
 */
public class GestureDetector2 extends RecyclerView.SimpleOnItemTouchListener {
    private final BaskGoodsAdapter.GoodsCardHolder holder;

    public GestureDetector2(BaskGoodsAdapter.GoodsCardHolder holder, BaskGoodsAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // findChildViewUnder returns null in gaps and padding, so a lift over a product row is
        // left to that row's own click.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && rv.findChildViewUnder(e.getX(), e.getY()) == null) {
            holder.onClick(holder.itemView);
        }
        return false;
    }
}
