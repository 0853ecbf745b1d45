/*
 * Bottom panel dialog that turns one buy-info reply into tabs and pages. setData stores the reply,
 * product id, source and tab and, once the pager exists, moves it to that tab. onCreateView reads
 * those fields to build a row of tab labels above a ViewPager fed by TabPagerAdapter, hands each
 * page the product id, and selects the stored tab. The listeners passed to the constructor go down
 * to the pages through the adapter.
 */
package app.pricealert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import app.common.base.dialog.BaseDialogFragment;
import app.core.detail.buyinfo.holder.RealPriceViewHolder;
import app.detail.ApiClient;
import app.detail.Contracts;
import app.detail.Navigator;
import detail.buyinfo.adapter.TabPagerAdapter;

/**
 * The buy panel: a tab a kind of buy info (deals, price history, shops, mall prices), each tab a
 * page of the pager; it opens at the chosen tab.
 */
public class DetailItemListeners extends BaseDialogFragment {

    /** What the buy panel's and spec panel's items ask of the product page. */
    public interface ItemListener {
        void performItemAction(String hashId, String attrText, String docTitle, int clickType);

        void onTradeDone(String productId);

        void onRedirect(String redirectJson);
    }

    public final Navigator navigator;
    public final ApiClient client;
    public final Contracts contracts;
    public final PriceRemindFragment.SubscribeListener subscribeListener;
    public final RealPriceViewHolder.RealPriceListener priceListener;
    public final ItemListener itemListener;
    /**
     * Must be set through setData before the view is created, because onCreateView reads its tab
     * list.
     */
    public WikiBuyInfoBea.DataBean data;
    public String productId;
    public String from;
    public int selectedTab;
    public ViewPager pager;

    public DetailItemListeners(Context context, Navigator navigator, ApiClient client, Contracts contracts,
                               PriceRemindFragment.SubscribeListener subscribeListener,
                               RealPriceViewHolder.RealPriceListener priceListener, ItemListener itemListener) {
        this.navigator = navigator;
        this.client = client;
        this.contracts = contracts;
        this.subscribeListener = subscribeListener;
        this.priceListener = priceListener;
        this.itemListener = itemListener;
    }

    public void setData(WikiBuyInfoBea.DataBean data, String productId, String from, int selectedTab) {
        this.data = data;
        this.productId = productId;
        this.from = from;
        this.selectedTab = selectedTab;
        // The pager is null until the first onCreateView; in that case the tab is applied when the
        // view is built.
        if (pager != null) {
            pager.setCurrentItem(selectedTab);
        }
    }

    public void show(FragmentManager manager) {
        // isAdded prevents a second show while the panel is already attached.
        if (!isAdded()) {
            show(manager, "product_buy_panel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(inflater.getContext());
        panel.addView(tabs);
        pager = new ViewPager(inflater.getContext());
        // Gives the pager a view id, which pager adapters that host fragment pages use to attach
        // them.
        pager.setId(View.generateViewId());
        // The height is fixed at 1200 pixels rather than taken from the pages.
        panel.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1200));
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), client, navigator, contracts, from,
                subscribeListener, priceListener, itemListener);
        // The tab list is set before setAdapter and before the label loop, which reads getCount
        // and getPageTitle.
        adapter.tabs = data.getTab_data();
        // Every page the adapter already holds gets the product id with an empty second id.
        for (BaseDetailTabFragment page : adapter.fragments.values()) {
            page.updateIds(productId, "");
        }
        pager.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(inflater.getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(24, 24, 24, 24);
            // Copied into an effectively final local so each click lambda keeps its own index.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabs.addView(tab);
        }
        // Runs after setAdapter; for example, selectedTab 2 opens the third page.
        pager.setCurrentItem(selectedTab);
        return panel;
    }
}
