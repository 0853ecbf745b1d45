/*
 * Supplies the five pages of a ViewPager2 hosted in a fragment: three FilterListFragment pages
 * built with the arguments "1", "2" and "9", then a BaikeFragment and a MineFragment, in that
 * fixed order.
 */
package app.main.ui;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.home.feature.FilterListFragment;
import app.mine.view.MineFragment;
import app.wiki.feed.ui.BaikeFragment;

public class MainPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public MainPagerAdapter(Fragment fragment) {
        // Uses the host fragment's child fragment manager and lifecycle, so the pages are tied to
        // that fragment.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = new LinkedList<Fragment>();
        this.fragments.add(FilterListFragment.newInstance("1"));
        this.fragments.add(FilterListFragment.newInstance("2"));
        this.fragments.add(FilterListFragment.newInstance("9"));
        this.fragments.add(new BaikeFragment());
        this.fragments.add(MineFragment.MineFragmentFactory.create());
    }

    @Override
    public Fragment createFragment(int index) {
        // Returns the instance built in the constructor rather than a new one; a position outside
        // 0 to 4 throws IndexOutOfBoundsException.
        return fragments.get(index);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
