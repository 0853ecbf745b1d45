/*
 * Dropdown popup for picking a filter on a topic detail page. setFilterList rebuilds the radio
 * buttons and gives each one its list position as view id. Checking a button reports that position
 * through FilterCallback and closes the popup.
 */
package com.privinia.client.android.community.detail.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;

import java.util.List;

/**
 * 用于话题详情页进行筛选的PopupWindow
 */
public class FilterPopupWindow extends PopupWindow {
    public Context context;
    public RadioGroup filterGroup;
    /**
     * May be null; checking a button then only dismisses the popup.
     */
    public FilterCallback callback;

    public FilterPopupWindow(Context context, FilterCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        // Inflated without a parent, so root layout params from the XML are not applied; width and
        // height are set on the popup instead.
        View view = LayoutInflater.from(this.context).inflate(R.layout.pop_filter, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable with a background set lets a tap outside close the
        // popup; ColorDrawable(0) keeps that background fully transparent.
        setFocusable(true);
        // With clipping off the popup may extend past the screen edges.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        ColorDrawable drawable = new ColorDrawable(0);
        setBackgroundDrawable(drawable);

        filterGroup = view.findViewById(R.id.layout_filter);
        filterGroup.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Keep
    public static class FilterBean {
        // 筛选标签
        public String title;
        // 筛选请求参数
        public String param;

        public FilterBean(String title, String param) {
            this.title = title;
            this.param = param;
        }

        public String getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public interface FilterCallback {
        /**
         * position is the index of the chosen item in the list last given to setFilterList.
         */
        void onFilter(int position);
    }

    /**
     * Fills the group with one button per filter; a button's id is its position in the list and
     * the one whose param equals selected starts checked.
     */
    public void setFilterList(List<FilterBean> filterList, String selected) {
        // Earlier buttons are removed, so a second call replaces the list rather than adding to
        // it.
        filterGroup.removeAllViews();
        for (int i = 0; i < filterList.size(); i++) {
            android.widget.RadioButton button = (android.widget.RadioButton) LayoutInflater.from(context).inflate(R.layout.pop_filter_item, filterGroup, false);
            // The id doubles as the position: the third filter gets id 2, and onFilterChecked
            // reads it back through getId().
            button.setId(i);
            button.setText(filterList.get(i).getTitle());
            // Set before the listener is attached, so the initial check does not fire onFilter.
            button.setChecked(filterList.get(i).getParam().equals(selected));
            button.setOnCheckedChangeListener(this::onFilterChecked);
            filterGroup.addView(button);
        }
    }

    public void showPopupWindow(View anchor) {
        // Shown below the anchor view, aligned to its left edge.
        showAsDropDown(anchor);
    }

    // 选中筛选项后更新话题详情页的筛选条件并重新加载
    @SensorsDataInstrumented
    public void onFilterChecked(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button reports and closes the popup; the button the RadioGroup
        // unchecks also lands here with false and is only tracked.
        if (isChecked) {
            if (callback != null) {
                int position = buttonView.getId();
                callback.onFilter(position);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
