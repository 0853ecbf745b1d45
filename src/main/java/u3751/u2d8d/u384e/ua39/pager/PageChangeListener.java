/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener.
 */
package u3751.u2d8d.u384e.ua39.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
