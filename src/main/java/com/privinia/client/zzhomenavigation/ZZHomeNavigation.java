/*
 * Builds a row of equally wide tabs inside an inflated layout and tracks which one is selected.
 * The constructor resolves sizes and colours from dp defaults and XML attributes. setItemData then
 * creates one holder per ItemStyle, styles it through applyTabStyle and binds its content through
 * bindTab. Clicks go through onClick, which asks itemActionListener before moving the selection
 * and then rebinds only the old and new tabs via updateItem. The style setters store a value and
 * call refreshTabs so that existing tabs pick it up, while setCurSelected moves the selection
 * without notifying the listener.
 */
package com.privinia.client.zzhomenavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.zzhomenavgation.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.ItemListener;
import app.ui.listener.ListenerMarker;
import app.ui.listener.holder.ItemStyle;
import app.ui.listener.holder.ItemViewHolder;
import app.common.ui.util.display.DensityUtils;

public class ZZHomeNavigation  extends RelativeLayout implements ListenerMarker, View.OnClickListener {
    /**
     * Holders indexed by tab position, parallel to itemData. The array is empty until setItemData
     * runs, so refreshTabs does nothing before then.
     */
    public ItemViewHolder[] tabHolders = new ItemViewHolder[0];
    /**
     * Index of the selected tab. It starts at 0, so the first tab binds as selected, and
     * setItemData does not reset it.
     */
    public int curSelected;
    /**
     * After setItemData this holds the caller's list itself, and updateItem writes into it with
     * set, so the list passed in must support set.
     */
    public List<ItemStyle> itemData = new ArrayList<>();
    public LinearLayout tabContainer;
    /**
     * These pixel sizes and colours start from defaults in the three-argument constructor and may
     * be overridden by XML attributes. Tabs only pick them up through applyTabStyle.
     */
    public int itemTextSize;
    public int itemIconHeight;
    public int itemIconWidth;
    public int itemIconPadding;
    public int hintPointColor;
    public int hintPointSize;
    public int msgPointTextSize;
    public int msgPointHeight;
    public int msgPointExtraPadding;
    public int msgPointColor;
    public int msgPointTextColor;

    /**
     * Consulted by onClick. onItemLongClick can block a selection change, onItemChildClick reports
     * a new selection, and onItemClick reports a tap on the already selected tab.
     */
    public ItemListener itemActionListener;

    public void setItemActionListener(ItemListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public ZZHomeNavigation(Context context) {
        this(context, null);
    }

    public ZZHomeNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Defaults are set first so that each getDimensionPixelSize or getColor call falls back to
     * them when the attribute is absent. At 2x density the 8dp text size default becomes 16px.
     */
    public ZZHomeNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemTextSize = DensityUtils.dpToPx(context, 8);
        itemIconHeight = DensityUtils.dpToPx(context, 20);
        itemIconWidth = DensityUtils.dpToPx(context, 20);
        itemIconPadding = DensityUtils.dpToPx(context, 2);
        hintPointSize = DensityUtils.dpToPx(context, 6);
        msgPointTextSize = DensityUtils.dpToPx(context, 10);
        msgPointHeight = DensityUtils.dpToPx(context, 12);
        msgPointExtraPadding = DensityUtils.dpToPx(context, 4);
        hintPointColor = Color.RED;
        msgPointColor = Color.RED;
        msgPointTextColor = Color.WHITE;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZZHomeNavigation, defStyleAttr, 0);
        itemTextSize = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_itemTextSize, itemTextSize);
        itemIconHeight = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_itemIconHeight, itemIconHeight);
        itemIconWidth = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_itemIconWidth, itemIconWidth);
        itemIconPadding = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_itemIconPadding, itemIconPadding);
        hintPointSize = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_hintPointSize, hintPointSize);
        msgPointTextSize = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_msgPointTextSize, msgPointTextSize);
        msgPointHeight = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_msgPointHeight, msgPointHeight);
        msgPointExtraPadding = ta.getDimensionPixelSize(R.styleable.ZZHomeNavigation_msgPointExtraPadding, msgPointExtraPadding);
        hintPointColor = ta.getColor(R.styleable.ZZHomeNavigation_hintPointColor, hintPointColor);
        msgPointColor = ta.getColor(R.styleable.ZZHomeNavigation_msgPointColor, msgPointColor);
        msgPointTextColor = ta.getColor(R.styleable.ZZHomeNavigation_msgPointTextColor, msgPointTextColor);
        // The TypedArray must be recycled after the last read from it.
        ta.recycle();

        // Inflates into this view so that tabContainer can be found. setItemData relies on
        // tabContainer being non-null.
        inflate(context, R.layout.layout_zzhome_nav, this);
        tabContainer = findViewById(R.id.ll_zzhome_nav);
    }

    private LinearLayout.LayoutParams getLp() {
        // Zero width with weight 1 lets the LinearLayout split its width equally, so three tabs
        // each take a third.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        return lp;
    }

    public void setItemData(List<ItemStyle> items) {
        // Clears the previous tabs before building new ones. The holders from an earlier call are
        // dropped when the array is replaced below.
        tabContainer.removeAllViews();
        itemData = items;
        tabHolders = new ItemViewHolder[itemData.size()];
        for (int i = 0; i < itemData.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_zzhome_nav_tab, tabContainer, false);
            ItemViewHolder h = new ItemViewHolder();
            h.rootView = itemView.findViewById(R.id.ll_zzhome_tab_content);
            h.iconImage = itemView.findViewById(R.id.iv_zzhome_tab_big);
            h.arrowImage = itemView.findViewById(R.id.iv_zzhome_tab);
            h.subtitleText = itemView.findViewById(R.id.tv_zzhome_tab);
            h.dividerView = itemView.findViewById(R.id.v_zzhome_red_point);
            h.titleText = itemView.findViewById(R.id.tv_zzhome_msg_point);
            applyTabStyle(h);

            // The tag stores the position that onClick reads back. The click listener is set on
            // the content view rather than on the inflated root.
            h.rootView.setTag(R.id.zzhome_nav_index, i);
            h.rootView.setOnClickListener(this);
            tabHolders[i] = h;
            tabContainer.addView(itemView, getLp());
        }
        // Binding runs in a second pass, after all holders exist, and uses curSelected to decide
        // which tab shows its selected state.
        for(int i = 0; i < itemData.size(); i++) {
            ItemStyle item = itemData.get(i);
            ItemViewHolder holder = null;
            if (tabHolders != null && i >= 0 && i < tabHolders.length) {
                holder = tabHolders[i];
            }
            bindTab(i, holder, item);
        }
    }

    public final void applyTabStyle(ItemViewHolder h) {
        h.subtitleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        // The small icon is resized only when its layout params carry margins, because
        // bottomMargin holds the icon padding.
        if (h.arrowImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) h.arrowImage.getLayoutParams();
            mlp.width = itemIconWidth;
            mlp.height = itemIconHeight;
            mlp.bottomMargin = itemIconPadding;
            h.arrowImage.setLayoutParams(mlp);
        }
        ViewGroup.LayoutParams lp = h.dividerView.getLayoutParams();
        lp.width = hintPointSize;
        lp.height = hintPointSize;
        h.dividerView.setLayoutParams(lp);
        // Shifting left by half its size centres the dot on its laid-out left edge, so a 12px dot
        // moves 6px left.
        h.dividerView.setTranslationX((float) hintPointSize / -2.0f);
        // The colour is applied only when the background is a GradientDrawable; any other
        // background keeps its own colour.
        if (h.dividerView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) h.dividerView.getBackground()).setColor(hintPointColor);
        }

        ViewGroup.LayoutParams lp1 = h.titleText.getLayoutParams();
        lp1.height = msgPointHeight;
        h.titleText.setLayoutParams(lp1);
        // The shift uses half the text size, not half the badge width. With the 10dp default at 2x
        // density, that is 10px.
        h.titleText.setTranslationX((float) msgPointTextSize / -2.0f);
        h.titleText.setTextColor(msgPointTextColor);
        h.titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, msgPointTextSize);
        h.titleText.setPadding(msgPointExtraPadding, 0, msgPointExtraPadding, 0);
        // A minimum width equal to the height keeps a short count, such as one digit, at least as
        // wide as it is tall.
        h.titleText.setMinWidth(msgPointHeight);
        if (h.titleText.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) h.titleText.getBackground()).setColor(msgPointColor);
        }

        ViewGroup.LayoutParams lp2 = h.iconImage.getLayoutParams();
        // The large icon's height covers the small icon, the label and the padding between them.
        // With the defaults that is 20+8+2 = 30dp, so it spans the space of the stacked small icon
        // and label.
        lp2.height = itemIconHeight + itemTextSize + itemIconPadding;
        h.iconImage.setLayoutParams(lp2);
    }

    public final void refreshTabs() {
        // Returns early if setItemData has not yet created any holders.
        if (tabHolders == null || tabHolders.length == 0) return;
        for (ItemViewHolder h : tabHolders) {
            applyTabStyle(h);
        }
    }

    /**
     * Each setter takes raw pixels or a colour int, not dp, and restyles the existing tabs at
     * once.
     */
    public void setItemIconHeight(int v) { itemIconHeight = v; refreshTabs(); }
    public void setItemIconWidth(int v) { itemIconWidth = v; refreshTabs(); }
    public void setItemIconPadding(int v) { itemIconPadding = v; refreshTabs(); }
    public void setItemTextSize(int v) { itemTextSize = v; refreshTabs(); }
    public void setHintPointSize(int v) { hintPointSize = v; refreshTabs(); }
    public void setHintPointColor(int v) { hintPointColor = v; refreshTabs(); }
    public void setMsgPointTextSize(int v) { msgPointTextSize = v; refreshTabs(); }
    public void setMsgPointHeight(int v) { msgPointHeight = v; refreshTabs(); }
    public void setMsgPointExtraPadding(int v) { msgPointExtraPadding = v; refreshTabs(); }
    public void setMsgPointColor(int v) { msgPointColor = v; refreshTabs(); }
    public void setMsgPointTextColor(int v) { msgPointTextColor = v; refreshTabs(); }

    public final void bindTab(int position, ItemViewHolder h, ItemStyle item) {
        // A null holder, which comes from an index outside tabHolders, is skipped.
        if (h == null) return;
        h.subtitleText.setText(item.label);
        // The large drawable is set even on unselected tabs, but it stays hidden there.
        if (item.normalDrawable != null) {
            h.iconImage.setImageDrawable(item.normalDrawable);
        }
        // There are three states. A selected tab with a normalDrawable shows only the large icon,
        // with the label and small icon INVISIBLE so they still take space. A selected tab without
        // one shows selectedDrawable and the fillColor label. An unselected tab shows
        // pressedDrawable, with strokeWidth used as the label colour.
        if (position == curSelected) {
            if (item.normalDrawable != null) {
                h.iconImage.setVisibility(VISIBLE);
                h.subtitleText.setVisibility(INVISIBLE);
                h.arrowImage.setVisibility(INVISIBLE);
            } else {
                h.iconImage.setVisibility(GONE);
                h.arrowImage.setVisibility(VISIBLE);
                h.subtitleText.setVisibility(View.VISIBLE);
                h.subtitleText.setTextColor(item.fillColor);
                h.arrowImage.setImageDrawable(item.selectedDrawable);
            }
        } else {
            h.iconImage.setVisibility(GONE);
            h.arrowImage.setVisibility(VISIBLE);
            h.subtitleText.setVisibility(View.VISIBLE);
            h.subtitleText.setTextColor(item.strokeWidth);
            h.arrowImage.setImageDrawable(item.pressedDrawable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag set in setItemData is the only source of the position. Views without an Integer
        // tag are still tracked, but otherwise nothing happens.
        Object obj = v.getTag(R.id.zzhome_nav_index);
        if (obj instanceof Integer) {
            int pos = (int) obj;
            if (pos != curSelected) {
                // the selection only changes when a listener is set and does not veto it
                if (itemActionListener != null && !itemActionListener.onItemLongClick(v, pos)) {
                    int oldSelected = curSelected;
                    curSelected = pos;
                    // The old index is range-checked because curSelected may not match the current
                    // list. The new index comes from a tag, so it lies within the list.
                    if (oldSelected >= 0 && oldSelected < itemData.size()) {
                        updateItem(oldSelected, itemData.get(oldSelected));
                    }
                    // Both tabs are rebound before onItemChildClick runs, so the listener sees the
                    // new state already drawn.
                    updateItem(curSelected, itemData.get(curSelected));
                    itemActionListener.onItemChildClick(v, curSelected);
                }
            } else {
                // Tapping the selected tab reports onItemClick and leaves the selection as it is.
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(v, curSelected);
                }
            }
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void updateItem(int position, ItemStyle item) {
        // Out-of-range positions are ignored without error.
        if (position >= 0 && position < itemData.size()) {
            itemData.set(position, item);
            ItemViewHolder holder = null;
            if (tabHolders != null && position >= 0 && position < tabHolders.length) {
                holder = tabHolders[position];
            }
            bindTab(position, holder, item);
        }
    }

    /**
     * Unlike onClick, this neither consults nor notifies itemActionListener. Both indices go
     * through itemData.get without a range check, so with an empty list even setCurSelected(1)
     * throws IndexOutOfBoundsException on the old index 0.
     */
    public void setCurSelected(int selected) {
        int oldSelected = curSelected;
        if (selected != oldSelected) {
            curSelected = selected;
            updateItem(oldSelected, itemData.get(oldSelected));
            updateItem(curSelected, itemData.get(curSelected));
        }
    }
}
