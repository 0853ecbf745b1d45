/*
 * On each scroll, decides whether FilterListFragment's pinned filter row is shown by comparing the
 * first visible adapter position with the adapter's sticky position. At each switch it copies the
 * selected tab and the tab scroll position from the copy being hidden to the one being shown, so
 * the in-list and pinned rows stay in step. It reads the fragment's state through the fragment's
 * static accessors.
 */
package app.home.feature;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privinia.zzkit.holders.FilterViewHolder;

public class StickyScrollListener extends RecyclerView.OnScrollListener {
    public final FilterListFragment fragment;

    public StickyScrollListener(FilterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisiblePosition;
        if (FilterListFragment.getLayoutManager(fragment) instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) FilterListFragment.getLayoutManager(fragment)).findFirstVisibleItemPosition();
        } else {
            // In the staggered grid, the first span's first visible position stands for the whole
            // list.
            firstVisiblePosition = ((StaggeredGridLayoutManager) FilterListFragment.getLayoutManager(fragment)).findFirstVisibleItemPositions((int[]) null)[0];
        }

        int stickyPosition = FilterListFragment.getAdapter(fragment).getStickyPosition();
        FilterViewHolder holder = FilterListFragment.findHolder(fragment);
        // When the sticky row is the first visible position, the top of the first attached child
        // tells whether it has reached the top; any other case gives -1.
        int stickyHeight = stickyPosition == firstVisiblePosition ? recyclerView.getChildAt(0).getTop() : -1;

        if (firstVisiblePosition >= stickyPosition) {
            // Example: with sticky position 3 and first visible position 3 at a top of 12 px, the
            // row has not reached the top, so the pinned copy stays hidden; a top of 0 or less
            // shows it.
            if (stickyHeight > 0) {
                FilterListFragment.getStickyContainer(fragment).setVisibility(View.INVISIBLE);
                return;
            }
            // Returns early while already visible, so the tab state is copied only when the pinned
            // row appears.
            if (FilterListFragment.getStickyContainer(fragment).getVisibility() == View.VISIBLE) {
                return;
            }
            FilterListFragment.getStickyContainer(fragment).setVisibility(View.VISIBLE);
            if (holder != null && FilterListFragment.getStickyHolder(fragment) != null) {
                FilterListFragment.getStickyHolder(fragment).selectTab(holder.getCheckedIndex(), holder.getScrollPosition());
            }
        } else {
            // Above the filter row, the pinned copy is hidden and its selection handed back to the
            // in-list holder, once per switch.
            if (FilterListFragment.getStickyContainer(fragment).getVisibility() == View.INVISIBLE) {
                return;
            }
            FilterListFragment.getStickyContainer(fragment).setVisibility(View.INVISIBLE);
            if (holder != null && FilterListFragment.getStickyHolder(fragment) != null) {
                holder.selectTab(FilterListFragment.getStickyHolder(fragment).getCheckedIndex(), FilterListFragment.getStickyHolder(fragment).getScrollPosition());
            }
        }
    }
}
