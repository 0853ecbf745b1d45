/*
 * Builds the header shown above the list: an article card, a horizontal row of filter tabs and a
 * date filter, all filled by bindContent from a response Content. Card taps, tab taps and date
 * picks go to the listener set through setEvent, cast to TailClickListener. Without a listener,
 * picks are only stored locally. selectedTab and dateSelect survive rebinding, so bindContent can
 * restore the tab scroll position and the date selection after a reload. reset zeroes both without
 * touching the views.
 */
package com.privinia.client.android.community.bask;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.BaskStarView;
import com.privinia.zzkit.view.FilterView;

import java.util.List;

import app.data.api.RedirectRouter;
import lib.common.base.image.ImageLoader;
import app.client.koubei.bask.list.mvp.ArticleView;
import brand.koubei.bask.list.BaskListMarker;
import brand.koubei.bask.list.TailClickListener;

public class BaskListHeadView extends LinearLayout {

    /**
     * Every use casts this to TailClickListener, so another BaskListMarker implementation would
     * throw ClassCastException on the first tap.
     */
    public BaskListMarker eventListener;

    public ViewGroup headContainer;
    public ImageView posterView;
    public TextView titleView;
    public BaskStarView starView;
    public TabAdapter tabAdapter;
    public RecyclerView tabRecycler;
    public FilterView dateFilter;

    /**
     * Index into content.filter_sub_tab and into the date filter's labels.
     */
    public int dateSelect;
    /**
     * Index into the tab list. Compared against each bound position to mark the selected label.
     */
    public int selectedTab;

    /**
     * Last non-null content passed to bindContent. It stays null until the first bind.
     */
    public BaskListResponse.Content content;

    public BaskListHeadView(Context context) {
        this(context, null, 0);
    }

    public BaskListHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaskListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.bask_list_head_view, this);
        headContainer = findViewById(R.id.head_article_container);
        posterView = findViewById(R.id.article_poster);
        titleView = findViewById(R.id.article_title);
        ViewGroup filterContainer = findViewById(R.id.filter_container);
        TextView mallView = findViewById(R.id.purchase);
        starView = findViewById(R.id.star_view);
        tabRecycler = findViewById(R.id.tab_filter);
        dateFilter = findViewById(R.id.date_filter);

        starView.setStarSize(15);
        dateFilter.setMargin(16);

        tabRecycler.addItemDecoration(new ArticleView(this));
        tabAdapter = new TabAdapter();
        tabRecycler.setAdapter(tabAdapter);

        // Tapping the header card routes via the presenter's card. Nothing happens when no
        // listener is set or the card is null. article_channel_id is passed on as it is, so a null
        // or non-numeric one still routes.
        headContainer.setOnClickListener(v -> {
            if (eventListener != null) {
                TailClickListener presenter = (TailClickListener) eventListener;
                BaskListResponse.Card card = presenter.card;
                if (card != null) {
                    RedirectRouter.withParams(new RouterParams(card.article_id, card.article_channel_id))
                            .routeFromData(presenter.card.redirect_data, (Activity) presenter.context);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The picked index goes straight into content.filter_sub_tab. Before the first bind
        // content is null, and an index out of range also throws. Both are caught and printed,
        // leaving only dateSelect updated and the presenter untouched.
        dateFilter.setOnItemSelectListener(index -> {
            dateSelect = index;

            BaskListResponse.FilterTab tab;
            try {
                tab = content.filter_sub_tab[index];
                if (eventListener != null) {
                    ((TailClickListener) eventListener).selectSubTab(tab);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dateFilter.setSelect(dateSelect);
    }

    /**
     * Only the fields change. The views show the zeroed values on the next bindContent or
     * setDateSelect.
     */
    public void reset() {
        dateSelect = 0;
        selectedTab = 0;
    }

    /**
     * Moves the date filter selection directly. Unlike a user pick, it looks up no sub tab and
     * informs no listener here.
     */
    public void setDateSelect(int dateSelect) {
        this.dateSelect = dateSelect;
        dateFilter.setSelect(this.dateSelect);
    }

    public void setEvent(BaskListMarker eventListener) {
        this.eventListener = eventListener;
    }

    public void bindContent(BaskListResponse.Content content) {
        // A null content leaves both the views and the stored content unchanged.
        if (content == null) {
            return;
        }
        this.content = content;
        // The card shows only when it is present and dataValid holds (non-empty title). Otherwise
        // the whole card area is hidden.
        if (content.card != null && content.card.dataValid()) {
            headContainer.setVisibility(View.VISIBLE);
            ImageLoader.load(posterView, content.card.article_pic);
            titleView.setText(content.card.article_title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // A positive score shows the stars and limits the title to one line aligned with the
            // poster's top. A score of zero or below hides the stars and allows two lines,
            // vertically centred.
            if (content.card.author_score > 0) {
                starView.setVisibility(View.VISIBLE);
                starView.setRating(content.card.author_score, true);
                titleView.setMaxLines(1);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.article_poster);
            } else {
                starView.setVisibility(View.GONE);
                titleView.setMaxLines(2);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else {
            headContainer.setVisibility(View.GONE);
        }

        List<BaskListResponse.FilterTab> filterTabs = content.filter_tab;
        if (filterTabs != null && filterTabs.size() > 0) {
            tabRecycler.setVisibility(View.VISIBLE);
            // The response list is assigned as is. Scrolling to selectedTab keeps the previously
            // chosen tab in view after a reload.
            tabAdapter.tabs = filterTabs;
            tabAdapter.notifyDataSetChanged();
            tabRecycler.scrollToPosition(selectedTab);
        } else {
            tabRecycler.setVisibility(View.GONE);
        }

        BaskListResponse.FilterTab[] subTabs = content.filter_sub_tab;
        if (subTabs != null && subTabs.length != 0) {
            dateFilter.setVisibility(View.VISIBLE);
            // Names are copied in the same order, so date filter position n maps to
            // filter_sub_tab[n], which the selection listener relies on. For example, three sub
            // tabs give labels 0 to 2.
            String[] dates = new String[subTabs.length];
            for (int i = 0; i < dates.length; i++) {
                dates[i] = subTabs[i].tag_name;
            }
            dateFilter.setData(dates);
        } else {
            dateFilter.setVisibility(View.GONE);
        }

        // Reapplied after setData so the stored date selection survives the new labels.
        dateFilter.setSelect(dateSelect);
    }

    /**
     * Renders the filter tabs as labels. The selection lives in the outer selectedTab so it
     * outlasts adapter rebinds.
     */
    private class TabAdapter extends RecyclerView.Adapter {

        public List<BaskListResponse.FilterTab> tabs;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, null);
            return new LabelHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LabelHolder labelHolder = (LabelHolder) holder;
            // A failure while binding a tab is printed, and the holder keeps whatever it showed
            // before.
            try {
                final BaskListResponse.FilterTab tab = tabs.get(position);
                labelHolder.label.setText(tab.tag_name);
                labelHolder.label.setOnClickListener((v) -> {
                    // Tapping the selected tab only records the click. Example: with selectedTab
                    // 1, tapping position 3 sets selectedTab to 3, calls selectTab with that tab
                    // and rebinds all labels so only label 3 is selected.
                    if (selectedTab == position) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        selectedTab = position;
                    }
                    if (eventListener != null) {
                        ((TailClickListener) eventListener).selectTab(tab);
                    }
                    notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                labelHolder.label.setSelected(position == selectedTab);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Zero until bindContent supplies a non-empty tab list.
            return tabs != null ? tabs.size() : 0;
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }
}
