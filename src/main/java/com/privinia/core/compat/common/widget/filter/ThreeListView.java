/*
 * Builds its whole view tree in code: a weight-1 first column, and a weight-3 right panel holding
 * the second and third lists, an empty hint and the two buttons. Each adapter's tap callback is
 * wrapped here and forwarded to the OnLevelClickListener. A first-level tap also clears the deeper
 * levels before the listener hears of it. Callers feed data level by level with the set*Data
 * methods, or all at once with setData, and adjust selection with the select and clear methods.
 * Each of these ends in notifyDataSetChanged so the lists redraw.
 */
package com.privinia.core.compat.common.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import filter.widget.category.FilterItem;
import filter.widget.category.PrimaryFilterAdapter;
import filter.widget.category.SecondaryFilterAdapter;
import filter.widget.category.TertiaryFilterAdapter;

/**
 * Three-level category picker: the first level is a single-select column on the left; the second
 * (single-select) and third (multi-select) levels are stacked in the "bottom" panel on the right,
 * above its reset and confirm buttons. Taps go to the {@link OnLevelClickListener} set with
 * setEVent.
 */
public class ThreeListView extends LinearLayout {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;
    /**
     * The right panel; setBottomHeight and setBottomBackgroundColor change this panel, not the
     * whole view.
     */
    public final LinearLayout bottomView;
    /**
     * Shown by showEmpty and hidden again by any of the set*Data methods.
     */
    public final TextView emptyView;
    public final PrimaryFilterAdapter primaryAdapter = new PrimaryFilterAdapter();
    public final SecondaryFilterAdapter secondaryAdapter = new SecondaryFilterAdapter();
    public final TertiaryFilterAdapter tertiaryAdapter = new TertiaryFilterAdapter();
    /**
     * Null until setEVent is called; the adapter callbacks check it, so list taps before then only
     * have their local effects.
     */
    public OnLevelClickListener listener;

    public ThreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstList = newList(context);
        // Zero widths with weights 1 and 3 split the width: e.g. 400 px gives 100 to the first
        // column and 300 to the panel.
        addView(firstList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bottomView = new LinearLayout(context);
        bottomView.setOrientation(VERTICAL);
        addView(bottomView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
        secondList = newList(context);
        bottomView.addView(secondList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thirdList = newList(context);
        // The second and third lists wrap their content and stack; when shown, the empty hint
        // below them fills whatever space is left.
        bottomView.addView(thirdList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        bottomView.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText("重置");
        clear.setOnClickListener(v -> listener.onClear());
        buttons.addView(clear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> listener.onConfirm());
        buttons.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Added last so the buttons sit under the lists and the hint.
        bottomView.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        primaryAdapter.listener = position -> {
            // A new first level clears the levels below it.
            clearSecondSelection();
            // Cleared before the listener is told, so the listener sees a deselected second level
            // and an empty third level and can load new data into them.
            if (listener != null) {
                listener.onFirstLevelSelected(position);
            }
        };
        // No selection is changed here; the tapped item and its position are passed on as they
        // are.
        secondaryAdapter.listener = (item, position) -> {
            if (listener != null) {
                listener.onSecondLevelClick(item, position);
            }
        };
        // The tertiary adapter reads its listener when a row is created, so it is set first.
        tertiaryAdapter.listener = (item, position) -> {
            if (listener != null) {
                listener.onThirdLevelClick(item, position);
            }
        };
        firstList.setAdapter(primaryAdapter);
        secondList.setAdapter(secondaryAdapter);
        thirdList.setAdapter(tertiaryAdapter);
    }

    /**
     * A vertical list with a default LinearLayoutManager, one for each level.
     */
    static RecyclerView newList(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        return list;
    }

    public void setEVent(OnLevelClickListener listener) {
        this.listener = listener;
    }

    public void setBottomHeight(int height) {
        // The cast holds because bottomView was added to this LinearLayout with its LayoutParams;
        // only the height changes, and the zero width and weight 3 stay.
        LayoutParams params = (LayoutParams) bottomView.getLayoutParams();
        params.height = height;
        bottomView.setLayoutParams(params);
    }

    public void setBottomBackgroundColor(int color) {
        bottomView.setBackgroundColor(color);
    }

    public void setFirstBackColor(int color) {
        firstList.setBackgroundColor(color);
    }

    /**
     * Shows a new first level (null empties it) and empties the deeper levels.
     */
    public void setData(List<? extends FilterItem> data) {
        // The deeper levels are emptied after the first is set, so no second- or third-level items
        // from an earlier first level remain.
        setPrimaryData(data);
        setSecondData(null);
        setTertiaryData(null);
    }

    /**
     * The first item of a new first level starts selected.
     */
    public void setPrimaryData(List<? extends FilterItem> data) {
        emptyView.setVisibility(GONE);
        primaryAdapter.setItems(data);
    }

    public void setSecondData(List<? extends FilterItem> data) {
        emptyView.setVisibility(GONE);
        // The adapter holds the caller's list itself, so later changes to that list show at the
        // next redraw.
        secondaryAdapter.items = data;
        secondaryAdapter.notifyDataSetChanged();
    }

    public void setTertiaryData(List<? extends FilterItem> data) {
        emptyView.setVisibility(GONE);
        tertiaryAdapter.items = data;
        tertiaryAdapter.notifyDataSetChanged();
    }

    public void selectPrimary(int index) {
        select(primaryAdapter.items, index);
        primaryAdapter.notifyDataSetChanged();
    }

    public void selectSecond(int index) {
        select(secondaryAdapter.items, index);
        secondaryAdapter.notifyDataSetChanged();
    }

    static void select(List<? extends FilterItem> items, int index) {
        if (items == null) {
            return;
        }
        // Example: three items and index 1 give the flags false, true, false; an index of -1 or
        // past the end deselects every item.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
    }

    /**
     * Deselects the second level and empties the third.
     */
    public void clearSecondSelection() {
        secondaryAdapter.deselectAll();
        secondaryAdapter.notifyDataSetChanged();
        clearThirdSelection();
    }

    /**
     * Deselects and empties the third level; the second level is redrawn with its current flags.
     */
    public void clearThirdSelection() {
        tertiaryAdapter.deselectAll();
        tertiaryAdapter.clear();
        secondaryAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the columns from the given one on (0 = first level) after their items' selection
     * flags were changed by the caller.
     */
    public void clearSelectionFrom(int column) {
        // Example: column 1 redraws the second and third levels, 0 or less redraws all three, and
        // 2 or more redraws only the third.
        if (column <= 0) {
            primaryAdapter.notifyDataSetChanged();
        }
        if (column <= 1) {
            secondaryAdapter.notifyDataSetChanged();
        }
        tertiaryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the second and third levels with an empty-data hint.
     */
    public void showEmpty() {
        // The first column is left as it is; only the right panel switches to the hint.
        secondaryAdapter.items = null;
        secondaryAdapter.notifyDataSetChanged();
        tertiaryAdapter.clear();
        // Sized to fill the panel, so it takes the space that the emptied lists free.
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * Receives the picker's taps, positions being those in the tapped level's list, and its
     * buttons.
     */
    public interface OnLevelClickListener {
        void onFirstLevelSelected(int position);

        void onSecondLevelClick(FilterItem item, int position);

        void onThirdLevelClick(FilterItem item, int position);

        void onConfirm();

        /**
         * Called from the reset button; the view itself clears nothing here, so resetting the
         * levels is up to the listener.
         */
        void onClear();
    }
}
