/*
 * Draws section headers and dividers over a RecyclerView whose adapter also implements
 * StickyHeaderAdapter. getItemOffsets reserves space above the first item of each section for its
 * header, and below every item but the last for a divider. onDrawOver draws each section's header
 * into that space and keeps the top section's header pinned to the top edge until the next header
 * pushes it up. It also draws dividers between items of the same section. Header views are built,
 * bound, measured and laid out once per header id and kept in headerCache. The divider field must
 * be set before the list is laid out, because both methods read it.
 */
package app.filter.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import common.cache.HolderCache;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public final StickyHeaderAdapter headerAdapter;
    /**
     * Keyed by header id, so every position with the same id draws the same bound view.
     */
    public final HolderCache<RecyclerView.ViewHolder> headerCache;
    public final Rect bounds;
    /**
     * Its intrinsic height is both the bottom offset given to each item and the height of each
     * drawn divider.
     */
    public Drawable divider;

    public StickyHeaderDecoration(StickyHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        this.bounds = new Rect();
        this.headerCache = new HolderCache<>(10);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getChildCount();
        // Dividers start 35dp in from the left, plus the left padding when the list clips to its
        // padding.
        int startX = DeviceUtils.dipToPx(parent.getContext(), 35.0F);
        int endX;
        if (parent.getClipToPadding()) {
            startX += parent.getPaddingLeft();
            endX = parent.getWidth() - parent.getPaddingRight();
        } else {
            endX = parent.getWidth();
        }
        long currHeader;
        // Starts at -1 so the first visible child that has a header always draws one.
        long prevHeader = -1;
        for (int i = 0; i < itemCount; i++) {
            View item = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(item);
            if (position == -1 || headerAdapter.getHeaderId(position) == -1) {
                // Do not draw a header for this adapter position
                currHeader = -1;
            } else {
                currHeader = headerAdapter.getHeaderId(position);
            }

            /** Lookup / create and draw the item's header view, if not already drawn */
            if (currHeader != -1 && currHeader != prevHeader) {
                RecyclerView.ViewHolder headerHolder = obtainHeaderViewHolder(parent, position);
                View stickyHeaderView = headerHolder.itemView;
                c.save();
                int headerHeight = stickyHeaderView.getHeight();
                // Places the header directly above its first item, in the gap reserved by
                // getItemOffsets.
                int headerTop = (int) item.getY() - headerHeight;
                // keep the first header pinned at the top, pushed up by the next section's header
                if (i == 0) {
                    int childCount = parent.getChildCount();
                    long headerId = headerAdapter.getHeaderId(position);
                    // Worked case: with header height 40 and the first child at y 10, headerTop is
                    // -30 and is pinned to 0. If the next section's first child is at y 60 and its
                    // header is also 40 high, 60 - 80 = -20. This header is then drawn at -20, so
                    // its bottom meets the next header's top at 20.
                    int pinnedTop = Math.max(0, headerTop);
                    for (int j = 1; j < childCount; j++) {
                        int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(j));
                        if (nextPosition != -1 && headerAdapter.getHeaderId(nextPosition) != headerId) {
                            View nextHeader = parent.getChildAt(j);
                            RecyclerView.ViewHolder nextHeaderHolder = obtainHeaderViewHolder(parent, nextPosition);
                            View nextStickyHeaderView = nextHeaderHolder.itemView;
                            int height = (int) nextHeader.getY() - (nextStickyHeaderView
                                            .getHeight() + headerHeight);
                            if (height < 0) {
                                pinnedTop = height;
                            }
                            break;
                        }
                    }
                    headerTop = pinnedTop;
                }

                c.translate(item.getLeft(), headerTop);
                stickyHeaderView.setTranslationX(item.getLeft());
                stickyHeaderView.setTranslationY(headerTop);
                stickyHeaderView.draw(c);
                c.restore();
                prevHeader = currHeader;
            }
            // draw a divider below the item when the next item is in the same section
            c.save();
            // getHeaderId(position+1) returns -1 past the end of the rows, so the last adapter row
            // gets no divider unless its own id is also -1. The i check skips the last visible
            // child.
            if (i != itemCount - 1 && position != -1 && headerAdapter.getHeaderId(position+1) == headerAdapter.getHeaderId(position)) {
                parent.getDecoratedBoundsWithMargins(item, bounds);
                // Clipping to the padded area keeps dividers out of the padding while items scroll
                // through it.
                c.clipRect(startX, parent.getPaddingTop(), endX, parent.getHeight()-parent.getPaddingBottom());
                // Adding translationY keeps the divider with its item while the item is animated.
                final int bottom = bounds.bottom + Math.round(item.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(startX, top, endX, bottom);
                divider.draw(c);
            }
            c.restore();
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // A row gets top space equal to the measured header height only when it starts a section:
        // position 0, or a row whose header id differs from the previous row's. For example, ids
        // A, A, B give header space to rows 0 and 2.
        int top = (itemPosition != -1 && headerAdapter.getHeaderId(itemPosition) != -1 && (itemPosition == 0 || headerAdapter.getHeaderId(itemPosition) != headerAdapter.getHeaderId(itemPosition - 1))) ? obtainHeaderViewHolder(parent, itemPosition).itemView.getHeight() : 0;
        int left = 0;
        int right = 0;
        // The last adapter row gets no bottom space, which matches the missing divider there.
        int bottom = itemPosition == (itemCount - 1) ? 0 : divider.getIntrinsicHeight();
        outRect.set(left, top, right, bottom);
    }

    /**
     * Returns the header view holder for the given position, creating one and resolving it if necessary.
     *
     * @param parent   the header's view parent
     * @param position the header's item position
     * @return a view holder for the header view
     */
    public final RecyclerView.ViewHolder obtainHeaderViewHolder(RecyclerView parent, int position) {
        long key = headerAdapter.getHeaderId(position);
        // A cached holder is returned without rebinding, so it keeps the text bound when it was
        // first created for that id.
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            holder = headerAdapter.onCreateHeaderViewHolder(parent, position);
            View header = holder.itemView;

            headerAdapter.onBindHeaderViewHolder(holder, position);

            // Width is held to the list's measured width less its horizontal padding, through
            // getChildMeasureSpec and the header's layout params. Height is left unspecified so
            // the header can size its own height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);

            // The header is never attached to the list, so laying it out at the origin is what
            // gives it a size for getHeight and draw. onDrawOver positions it by translating the
            // canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            headerCache.put(key, holder);
        }
        return holder;
    }

}
