/*
 * Horizontal row with a small grey text label followed by a radio group inflated from a layout.
 * Selection changes are only reported to the Sensors analytics tracker. setChecked lets callers
 * select a button by its view id.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;

public class CommentZhiView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    public TextView label;
    public RadioGroup radioGroup;

    public CommentZhiView(Context context) {
        super(context);
        initViews();
    }

    public CommentZhiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentZhiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by each constructor; being final, no subclass can replace it.
     */
    public final void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        label.setTextColor(getResources().getColor(R.color.color999));
        label.setText("认为该好价：");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(label,labelParams);

        // Inflated with no parent, so the wrap-content params passed to addView decide its size.
        // The listener is attached after inflation, so a checked state set by the layout itself is
        // not tracked.
        radioGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.comment_zhi_checked_layout,null);
        radioGroup.setOnCheckedChangeListener(this);
        LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(radioGroup,radioGroupParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Expects an id from the inflated layout. RadioGroup treats -1 as clearing the selection, and
     * each actual change passes through onCheckedChanged.
     */
    public void setChecked(int id) {
        radioGroup.check(id);
    }
}
