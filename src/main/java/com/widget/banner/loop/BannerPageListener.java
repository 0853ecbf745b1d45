/*
 * Acts only when the pager settles. When the banner's adapter has its two copy pages and more than
 * one real page, a stop on either copy is replaced, without animation, by the position of the real
 * page that copy shows. Then auto-scroll restarts if autoScroll is set.
 */
package com.widget.banner.loop;

import androidx.viewpager.widget.ViewPager;

import com.privinia.core.banner.AutoScrollBanner;

/**
 * Keeps a banner going: on an infinite banner a settled copy page jumps to the real page it
 * copies, and each settled page restarts the auto-scroll timer.
 */
public class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final AutoScrollBanner banner;

    public BannerPageListener(AutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling states are ignored, so a jump never interrupts a scroll in
        // progress.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        InfiniteLoopAdapter adapter = AutoScrollBanner.getInfiniteAdapter(banner);
        // A lone real page gets no copies, because getCount then returns the real count, so there
        // is nothing to jump to.
        if (adapter != null && adapter.extraItemCount > 0 && adapter.getRealCount() > 1) {
            int position = banner.getCurrentItem();
            // With 3 real pages the pager has 5 positions. Position 0 shows real page 2 and jumps
            // to position 3, and position 4 shows real page 0 and jumps to position 1.
            if (position == 0 || position == adapter.getCount() - 1) {
                banner.setCurrentItem(adapter.toRealPosition(position) + 1, false);
            }
        }
        if (banner.autoScroll) {
            banner.startAutoScroll();
        }
    }
}
