/*
 * Scroll check that reports too few list items as unable to scroll, and otherwise defers to the
 * next checker in the chain or to ViewScrollHelper.
 */
package app.refresh.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.library.ZZRefreshLayout;

import app.pull.checker.ScrollChecker;
import app.pull.util.ViewScrollHelper;

public class RefreshScrollChecker extends ScrollChecker {
    public final ZZRefreshLayout refreshLayout;

    public RefreshScrollChecker(ZZRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // app.pull.checker.ScrollChecker
    public boolean canScroll(View view) {
        if (view instanceof RecyclerView) {
            // A count below the preload count blocks scrolling; e.g. 6 items with a preload count
            // of 10 return false, while exactly 10 passes on.
            if (((RecyclerView) view).getLayoutManager().getItemCount() < ZZRefreshLayout.getPreloadCount(this.refreshLayout)) {
                return false;
            }
        } else if (ZZRefreshLayout.getScrollTarget(this.refreshLayout) != null && ZZRefreshLayout.getScrollTarget(this.refreshLayout).getLayoutManager().getItemCount() < ZZRefreshLayout.getPreloadCount(this.refreshLayout)) {
            return false;
        }
        ScrollChecker scrollChecker = this.next;
        return scrollChecker != null ? scrollChecker.canScroll(view) : ViewScrollHelper.canScroll(view, this.direction, this.axis);
    }
}
