/*
 * Presenter contract that ties the brand filter view and model together and takes level clicks
 * from a ThreeListView.
 */
package app.wiki.brandfilter;

import com.privinia.core.compat.common.widget.filter.ThreeListView;

import app.detail.base.presenter.Initializable;

public interface BrandFilterPresenter extends Initializable<BrandFilterView, BrandFilterModel>, ThreeListView.OnLevelClickListener {

}
