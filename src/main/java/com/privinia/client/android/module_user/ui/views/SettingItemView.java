/*
 * Builds a horizontal settings row in code, not from a layout: a stretching title and a subtitle
 * pushed to the right, both seeded from XML attributes in the constructor. Only the subtitle is
 * kept in a field, so after inflation getSubTitle and setSubTitle are the only way to read or
 * change the row.
 */
package com.privinia.client.android.module_user.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.client.android.module_user.R;

/**
 * One row of a settings list: a title on the left and a grey subtitle (a state or value) on the
 * right. Both texts come from the layout (settingTitle, settingSubTitle); the subtitle can change.
 */
public class SettingItemView extends LinearLayout {
    private final TextView subTitleView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels and truncated; at density 3.0 this is 48 px, at 1.5 it is 24
        // px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        // Width 0 with weight 1 gives the title all space the subtitle leaves, which pushes the
        // subtitle to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        subTitleView = new TextView(context);
        subTitleView.setTextSize(13);
        subTitleView.setTextColor(0xFF999999);
        addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // getString returns null for an attribute the layout omits, leaving that text empty;
        // recycle must follow so the TypedArray is given back.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        titleView.setText(a.getString(R.styleable.SettingItemView_settingTitle));
        subTitleView.setText(a.getString(R.styleable.SettingItemView_settingSubTitle));
        a.recycle();
    }

    public String getSubTitle() {
        // A TextView's text is never null, so this returns an empty string when no subtitle was
        // set.
        return subTitleView.getText().toString();
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
}
