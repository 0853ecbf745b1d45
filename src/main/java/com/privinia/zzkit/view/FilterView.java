/*
 * Builds a horizontal row of text filter items from given strings and marks one as selected.
 * setData rebuilds the row, putting a flexible spacer first so the items sit at the right end and
 * thin dividers between them. A click on an unselected item runs setSelect and then calls the
 * listener with that item's index. Indexes count text items only, so the spacer and dividers never
 * shift them.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.util.display.DensityUtils;

public class FilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Only the text items, in display order, so a list index is the position used by setSelect and
     * the listener.
     */
    public final List<TextView> items;
    /**
     * Horizontal margin in pixels on each side of a divider; setData reads it while building
     * dividers, so setMargin must come before setData to affect them.
     */
    public int margin;
    public OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public FilterView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public FilterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FilterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.items = new ArrayList<>();
        this.margin = DensityUtils.dpToPx(getContext(), 12);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setHeight(40);
    }

    /**
     * Only applies when layout parameters already exist; otherwise nothing changes.
     */
    private void setHeight(int heightDp) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtils.dpToPx(getContext(), heightDp);
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every exit path reports the click to the tracking helper; only a click on an unselected
        // view from the list changes the selection.
        if (!(view instanceof TextView)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        boolean isSelected = view.isSelected();
        if (isSelected) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int indexOf = this.items.indexOf(view);
        if (indexOf < 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        setSelect(indexOf);
        OnItemSelectListener listener = this.onItemSelectListener;
        if (listener != null) {
            listener.onItemSelected(indexOf);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setData(String... strArr) {
        // A null or empty array leaves the current items and views untouched; after a rebuild no
        // item is selected until setSelect is called.
        if (strArr != null && strArr.length >= 1) {
            this.items.clear();
            removeAllViews();
            // A zero width with weight 1 lets this spacer take all leftover width, pushing the
            // items to the right end.
            View view = new View(getContext());
            view.setBackgroundColor(0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.weight = 1.0f;
            layoutParams.width = 0;
            view.setLayoutParams(layoutParams);
            addView(view);
            int index = 0;
            while (index < strArr.length) {
                String str = strArr[index];
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                textView.setTextColor(getResources().getColorStateList(R.color.filter_item_text_selector));
                textView.setGravity(Gravity.CENTER);
                // Empty or null strings fall back to a fixed placeholder text.
                if (TextUtils.isEmpty(str)) {
                    textView.setText("分类");
                } else {
                    textView.setText(str);
                }
                this.items.add(textView);
                textView.setOnClickListener(this);
                // Dividers go only between items: three strings give the spacer, three items and
                // two dividers, six children in all.
                if (index == strArr.length - 1) {
                    addView(textView);
                } else {
                    addView(textView);
                    View divider = new View(getContext());
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-2, -2);
                    dividerParams.height = DensityUtils.dpToPx(getContext(), 10);
                    dividerParams.width = DensityUtils.dpToPx(getContext(), 1);
                    dividerParams.leftMargin = this.margin;
                    dividerParams.rightMargin = dividerParams.leftMargin;
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(getResources().getColor(R.color.colorddd));
                    addView(divider);
                }
                index++;
            }
        }
    }

    public void setMargin(int marginDp) {
        this.margin = DensityUtils.dpToPx(getContext(), marginDp);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setSelect(int position) {
        int size = this.items.size();
        // Out-of-range positions are ignored with no change, and this method never calls the
        // listener; only onClick does.
        if (position >= 0 && position < size) {
            TextView textView = this.items.get(position);
            textView.setSelected(true);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            for (int index = 0; index < size; index++) {
                if (position != index) {
                    TextView other = this.items.get(index);
                    other.setSelected(false);
                    other.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }
}
