/*
 * Builds one fragment page per tab and picks the fragment kind from the tab's tab_type, falling
 * back to "price" when the tab or its type is missing. The constructor stores the shared clients
 * and callbacks and creates one cached fragment for each of the four known kinds. getItem gives a
 * cached instance to the first position that asks for its kind and records that position in
 * owners. Other kinds get a fresh LoadMoreController that is never cached.
 */
package detail.buyinfo.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.FragmentPagerAdapter;

import app.core.detail.buyinfo.holder.RealPriceViewHolder;
import app.pricealert.BaseDetailTabFragment;
import app.pricealert.DetailItemListeners;
import app.pricealert.FentarelTab;
import app.pricealert.LoadMoreController;
import app.pricealert.PriceRemindFragment;
import app.pricealert.PriceTab;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;

/**
 * Pager whose pages are chosen by each tab's tab_type, reusing the cached fragment instance of a type
 * for the first page of that type; further pages of the same type get their own instance.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Assigned from outside, and getCount reports zero while it is null.
	 */
	public List<WikiBuyInfoBea.TabDataBean> tabs;
	// 按 tab 类型缓存的页面
	public Map<String, BaseDetailTabFragment> fragments = new HashMap<>();
	// 缓存页面所属的位置
	private final Map<String, Integer> owners = new HashMap<>();
	public ApiClient holder;
	public Contracts shopAdapter;
	public String source;
	public Navigator host;
	public PriceRemindFragment.SubscribeListener historyListener;
	public RealPriceViewHolder.RealPriceListener priceListener;
	public DetailItemListeners.ItemListener itemListener;
	public TabPagerAdapter(FragmentManager fm,
						   ApiClient holder,
						   Navigator host,
						   Contracts shopAdapter,
						   String source,
						   PriceRemindFragment.SubscribeListener historyListener,
						   RealPriceViewHolder.RealPriceListener priceListener,
						   DetailItemListeners.ItemListener itemListener) {
		// The 1 is passed to FragmentPagerAdapter unchanged; its meaning is defined there.
		super(fm, 1);
		this.holder = holder;
		this.shopAdapter = shopAdapter;
		this.source = source;
		this.host = host;
		this.historyListener = historyListener;
		this.priceListener = priceListener;
		this.itemListener = itemListener;
		fragments.clear();
		// The map keys must match the tab_type strings. newFragment builds the same kinds, and
		// "shop" goes through its default branch, which gives the same LoadMoreController type.
		fragments.put("fentarel", new FentarelTab(holder, shopAdapter, host, source, itemListener));
		PriceRemindFragment prf = new PriceRemindFragment(holder, shopAdapter, source);
		prf.setListener(this.historyListener);
		fragments.put("history_price", prf);
		fragments.put("shop", new LoadMoreController(holder, shopAdapter));
		fragments.put("price", new PriceTab(holder, shopAdapter, priceListener));
	}
	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}
	
	
	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).getTitle();
	}
	
	@Override
	public BaseDetailTabFragment getItem(int position) {
		WikiBuyInfoBea.TabDataBean tab = tabs.get(position);
		String code = "price";
		if (tab != null) {
			if (TextUtils.isEmpty(tab.getTab_type())) {
			} else {
				code = tab.getTab_type();
			}
		}
		BaseDetailTabFragment fragment = fragments.get(code);
		Integer owner = owners.get(code);
		// A cached fragment owned by another position is not handed out twice. A new one of the
		// same kind is built instead and given the cached one's primaryId and secondaryId. For
		// example, tabs typed price, price: position 0 gets the cached PriceTab and becomes its
		// owner, and position 1 gets a new PriceTab with the copied ids.
		if (fragment != null && owner != null && owner != position) {
			BaseDetailTabFragment cached = fragment;
			fragment = newFragment(code);
			fragment.updateIds(cached.primaryId, cached.secondaryId);
		} else if (fragment != null) {
			owners.put(code, position);
		}
		// A type with no cached entry, such as an unrecognised tab_type, gets a new
		// LoadMoreController on each call.
		if (fragment == null) {
			fragment = new LoadMoreController(holder, shopAdapter);
		}
		return fragment;
	}

	private BaseDetailTabFragment newFragment(String code) {
		switch (code) {
			case "fentarel":
				return new FentarelTab(holder, shopAdapter, host, source, itemListener);
			case "history_price":
				PriceRemindFragment prf = new PriceRemindFragment(holder, shopAdapter, source);
				prf.setListener(this.historyListener);
				return prf;
			case "price":
				return new PriceTab(holder, shopAdapter, priceListener);
			default:
				return new LoadMoreController(holder, shopAdapter);
		}
	}
}
