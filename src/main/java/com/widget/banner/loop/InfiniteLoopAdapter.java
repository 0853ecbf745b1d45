/*
 * Wraps a RecyclerView.Adapter as a PagerAdapter. For each page the wrapped adapter creates and
 * binds a new holder, and that holder's item view is the page object. toRealPosition maps pager
 * positions to real items, shifting by one when copies exist. Any change the wrapped adapter
 * reports triggers notifyDataSetChanged, and POSITION_NONE then makes the pager rebuild every
 * page.
 */
package com.widget.banner.loop;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a banner made by a RecyclerView adapter. When infinite, a copy of the last page goes
 * before the first and a copy of the first after the last (extraItemCount 2), so the pager can
 * wrap around; pageWidth is the share of the pager's width that a page takes.
 */
public class InfiniteLoopAdapter<T extends RecyclerView.ViewHolder> extends PagerAdapter {
    public final RecyclerView.Adapter<T> adapter;
    public final float pageWidth;
    /**
     * Set to 2 when infinite and 0 otherwise. Copies are only counted when there is more than one
     * real item.
     */
    public int extraItemCount;

    public InfiniteLoopAdapter(RecyclerView.Adapter<T> adapter, float pageWidth, boolean infinite) {
        this.adapter = adapter;
        this.pageWidth = pageWidth;
        this.extraItemCount = infinite ? 2 : 0;
        // Each forwarded report rebuilds the whole pager, whatever range actually changed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getRealCount() {
        return adapter.getItemCount();
    }

    /**
     * The real item shown at a pager position.
     */
    public int toRealPosition(int position) {
        int count = getRealCount();
        // With no items this returns 0 rather than taking a remainder by zero.
        if (count == 0) {
            return 0;
        }
        // With 3 items and copies, position 0 gives (0 - 1 + 3) % 3 = 2, positions 1 to 3 give 0
        // to 2, and position 4 gives 0. Adding count keeps position 0 from becoming -1. Without
        // copies, positions pass through unchanged.
        return ((extraItemCount > 0 && count > 1 ? position - 1 : position) + count) % count;
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // Zero or one real item gets no copies, so a single page cannot scroll to a copy of
        // itself.
        return count > 1 ? count + extraItemCount : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        // Creates a new holder for every page with no recycling. The same real item is bound twice
        // when both a copy and its original are instantiated.
        T holder = adapter.createViewHolder(container, adapter.getItemViewType(realPosition));
        adapter.bindViewHolder(holder, realPosition);
        // The view is added to the container before it is returned, and destroyItem removes that
        // same view object.
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so pages are rebound even when their items did not change.
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Every page gets the same share. For example, 0.8 leaves part of the next page visible
        // beside the current one.
        return pageWidth;
    }
}
