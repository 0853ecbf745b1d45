/*
 * Shows a horizontal row of filter tabs as radio buttons, built from a FilterComponent's tab list,
 * and reports the chosen FilterBean to a FilterListener. onBindItem rebuilds the buttons with the
 * change listener detached, ensures one tab is checked and announces it with isReSelected true.
 * After that, a user change goes through onCheckedChanged, which moves the isChecked flag in the
 * model and reports with isReSelected false. selectTab and getScrollPosition let callers save and
 * restore the selection and scroll offset without notifying the listener.
 */
package com.privinia.zzkit.holders;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;

import java.util.List;

import com.common.kit.holder.ArticleLoadErrorAction;
import app.core.data.base.FilterListenerSetter;
import app.core.user.login.LoginHelper;
import app.holder.item.ItemEvent;

public class FilterViewHolder extends ArticleLoadErrorAction<FilterViewHolder.FilterComponent> implements RadioGroup.OnCheckedChangeListener, FilterListenerSetter {

    public final RadioGroup radioGroup;

    public final HorizontalScrollView scrollView;

    /**
     * Tabs that have a tab_id get ids counting up from this base in list order.
     */
    public final int filterIdBase = R.id.filter_id;

    /**
     * Set through setListener; while it is null, check changes are only tracked for analytics.
     */
    public FilterListener listener;

    public FilterViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_holder_section);
        radioGroup = itemView.findViewById(R.id.rg);

        scrollView = itemView.findViewById(R.id.scrollView);
        // Keeps the horizontal scroller out of nested scrolling with its parent.
        scrollView.setNestedScrollingEnabled(false);

        // Stores this holder on its item view under R.id.home_filter so code holding only the view
        // can reach it.
        itemView.setTag(R.id.home_filter, this);
    }

    @Override
    public void onEvent(ItemEvent<FilterComponent, String> event) {

    }

    @Override
    public void onBindItem(FilterComponent data) {
        // Clearing first means null or empty data leaves an empty group rather than stale tabs.
        this.radioGroup.removeAllViews();
        if (data == null || data.zz_content == null || data.zz_content.tab == null || data.zz_content.tab.isEmpty()) {
            return;
        }
        // Detached so that setChecked calls while building the buttons do not reach
        // onCheckedChanged and the listener.
        radioGroup.setOnCheckedChangeListener(null);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
        RadioButton button;
        RadioGroup.LayoutParams params;
        float textHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, dm);
        int size = data.zz_content.tab.size();
        // Capping at four makes each tab a quarter of the screen when there are more. For example,
        // a 1080 px screen with 6 tabs gives 270 px per tab and the rest scroll, while 3 tabs
        // gives 360 px each.
        if (size > 4) {
            size = 4;
        }
        float itemWidth = dm.widthPixels * 1.0f / size;
        int idIndex = 0;
        for (FilterBean f : data.zz_content.tab) {
            button = (RadioButton) inflater.inflate(R.layout.view_holder_section_item, null);
            params = new RadioGroup.LayoutParams((int) itemWidth, (int) textHeight);
            button.setText(f.tab_name);
            // A tab without tab_id keeps whatever id the inflated button already has, and the
            // index counter does not advance for it.
            if (f.tab_id != null) {
                button.setId(filterIdBase + idIndex);
                idIndex++;
            }
            button.setChecked(f.isChecked);
            button.setTag(f);
            radioGroup.addView(button, params);
        }
        // When no bean arrived checked, the first button and its bean are marked. Failures are
        // printed rather than thrown.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            try {
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                data.zz_content.tab.get(0).isChecked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs before the listener is reattached, so the current tab is reported once with
        // isReSelected true.
        notifyCheckedTab();

        radioGroup.setOnCheckedChangeListener(this);
        // A single tab is not worth showing, so the group collapses to zero height; otherwise it
        // is 34 dp tall.
        if (radioGroup.getChildCount() <= 1) {
            radioGroup.getLayoutParams().height = 0;
        } else {
            radioGroup.getLayoutParams().height = LoginHelper.dpToPx(radioGroup, 34);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }

        try {
            Object tag = group.findViewById(checkedId).getTag();
            if (tag instanceof FilterBean) {
                // Clearing every bean before flagging the tapped one keeps exactly one bean
                // checked in the model.
                for (FilterBean b : itemDataSource.zz_content.tab) {
                    b.isChecked = false;
                }
                ((FilterBean) tag).isChecked = true;
                listener.onFilterSelected((FilterBean) tag, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics tracking runs whether or not the lookup or the listener call threw.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public int getScrollPosition() {
        return scrollView.getScrollX();
    }

    /**
     * Restores a saved selection and scroll offset with the listener detached, so no callback
     * fires and bean isChecked flags are left as they are. Index -1 is ignored, and an index out
     * of range is caught.
     */
    public void selectTab(int index, int scrollPosition) {
        if (index == -1) {
            return;
        }
        radioGroup.setOnCheckedChangeListener(null);
        try {
            ((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        radioGroup.setOnCheckedChangeListener(this);
        scrollView.setScrollX(scrollPosition);
    }

    /**
     * Returns 0 when no button is checked, which looks the same as the first tab being checked.
     */
    public int getCheckedIndex() {
        int index = 0;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the FilterBean tag of the checked button. When nothing is checked, the lookup fails
     * and is printed, and no callback is made.
     */
    public void notifyCheckedTab() {
        FilterBean bean = null;
        try {
            bean = (FilterBean) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null && listener != null) {
            listener.onFilterSelected(bean, true);
        }
    }

    @Keep
    public static class FilterComponent extends ViewHolderBean {
        @SerializedName(value = "zz_content")
        public FilterContent zz_content;
    }

    @Keep
    public static class FilterContent {
        @SerializedName(value = "tab")
        public List<FilterBean> tab;
        @SerializedName(value = "list_style")
        public String list_style = "0";
    }

    @Keep
    public static class FilterBean {
        @SerializedName(value = "zz_type")
        public String zz_type;
        @SerializedName(value = "tab_name")
        public String tab_name;
        @SerializedName(value = "tab_id")
        public String tab_id;
        @SerializedName(value = "list_style")
        public String list_style = "0";
        @Expose(serialize = false, deserialize = false)
        public boolean isChecked = false;
        @SerializedName(value = "zz_content")
        public List<FilterBean.Content> zz_content;

        public String getCategoryIds() {
            return getTagContentByKey("category");
        }

        public String getSubChannelIds() {
            return getTagContentByKey("data_range");
        }

        public String getBrandIds() {
            return getTagContentByKey("brand");
        }

        public String getTagIds() {
            return getTagContentByKey("tag");
        }

        public String getOrder() {
            return getTagContentByKey("sort");
        }

        public String getArticleLevels() {
            return getTagContentByKey("article_levels");
        }

        /**
         * Null or empty input is ignored, so the existing style, "0" by default, is kept.
         */
        public void setList_style(String style) {
            if (!TextUtils.isEmpty(style)) {
                list_style = style;
            }
        }

        /**
         * Returns the first pair whose zz_type equals type, using TextUtils.equals, which
         * tolerates nulls. It returns "" when the list is null or nothing matches.
         */
        public String getTagContentByKey(String type) {
            if (zz_content == null) {
                return "";
            }
            for (FilterBean.Content c : zz_content) {
                if (TextUtils.equals(c.zz_type, type)) {
                    return c.zz_content;
                }
            }
            return "";
        }

        @Keep
        public static class Content {
            @SerializedName(value = "zz_type")
            public String zz_type;
            @SerializedName(value = "zz_content")
            public String zz_content;
        }
    }

    public interface FilterListener {
        /**
         * isReSelected is true for the announcement made when binding and false for a change made
         * by the user.
         */
        void onFilterSelected(FilterBean filterBean, boolean isReSelected);
    }

}
