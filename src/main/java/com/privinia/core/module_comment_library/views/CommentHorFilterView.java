/*
 * Builds a horizontal row of filter buttons from two parallel string resource arrays, names and
 * types, paired by index into CommentFilterBean objects. Each button takes its index as view id,
 * with an inflated divider between neighbours, and the first button starts checked. When the user
 * or setChecked selects a button, the registered listener receives the bean at that index and the
 * change is sent to Sensors analytics.
 */
package com.privinia.core.module_comment_library.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentFilterBean;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CommentHorFilterView extends FrameLayout implements RadioGroup.OnCheckedChangeListener{

    /**
     * Kept in step with button ids: the button with id i stands for filterBeans.get(i).
     */
    public ArrayList<CommentFilterBean> filterBeans;
    public RadioGroup radioGroup;

    public CommentHorFilterView(Context context) {
        super(context);
        initViews();
    }
    public CommentHorFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public CommentHorFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        filterBeans = new ArrayList<>();
        String[] nameList = getContext().getResources().getStringArray(R.array.comment_filter_name_list);
        String[] typeList = getContext().getResources().getStringArray(R.array.comment_filter_type_list);
        // If the arrays differ in length, no beans are made and so no filter buttons are added.
        if (nameList.length == typeList.length){
            for (int i = 0;i < nameList.length;i++){
                CommentFilterBean filterBean = new CommentFilterBean();
                filterBean.setName(nameList[i]);
                filterBean.setType(typeList[i]);
                filterBeans.add(filterBean);
            }
        }

        radioGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.comment_hor_filter_content,null);
        LinearLayout.LayoutParams radiobuttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // One params object is shared by every divider: 31 by 10 dip, centred vertically.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(getContext(),31),DeviceUtils.dipToPx(getContext(),10));
        for (int i = 0;i < filterBeans.size();i++){
            CommentFilterBean filterBean = filterBeans.get(i);
            CheckRadioButton radioButton = new CheckRadioButton(getContext());
            radioButton.setText(filterBean.getName());
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            radioButton.setTextColor(ContextCompat.getColorStateList(getContext(),R.color.comment_hor_filter_selector));
            radioButton.setButtonDrawable(null);
            // The id doubles as the index into filterBeans, which onCheckedChanged and setChecked
            // rely on.
            radioButton.setId(i);
            // Checked before it joins the group and before the group's listener is attached after
            // the loop. As a result, this default selection reaches neither the filter listener
            // nor tracking.
            if (i == 0){
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton,radiobuttonLayoutParams);

            // Dividers go only between buttons: three filters give button, divider, button,
            // divider, button.
            if (i != filterBeans.size() - 1){
                View lineView = LayoutInflater.from(getContext()).inflate(R.layout.comment_hor_filter_item_line,null);
                lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                radioGroup.addView(lineView,lineLayoutParams);
            }
        }
        radioGroup.setOnCheckedChangeListener(this);
        addView(radioGroup);
    }


    @SuppressLint("ResourceType")
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int i) {
        // Ids outside 0..size-1 are still tracked, but no bean is reported. The listener may also
        // be null if none was set.
        if (i >= 0 && i <= filterBeans.size() - 1){
            if (listener != null){
                listener.onFilterSelected(filterBeans.get(i));
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, i);
        }else{
            SensorsDataAutoTrackHelper.trackRadioGroup(group, i);
        }
    }

    /**
     * Selects the button whose filter name equals realZhi, falling back to index 0 when no name
     * matches; empty or null input changes nothing. For names A, B, C, passing "C" gives index 2
     * and checks the button with id 2. If it was not already checked, onCheckedChanged then passes
     * the third bean to the listener.
     */
    public void setChecked(String realZhi) {
        try {
            if (TextUtils.isEmpty(realZhi)){
                return;
            }
            int index = 0;
            if (filterBeans != null && filterBeans.size() > 0){
                for (int i = 0;i < filterBeans.size();i++){
                    if (TextUtils.equals(realZhi,filterBeans.get(i).getName())){
                        index = i;
                        break;
                    }
                }
            }
            if (radioGroup != null){
                for (int j = 0;j < radioGroup.getChildCount();j++){
                    View view = radioGroup.getChildAt(j);
                    // The instanceof test skips divider views even if their id happens to match.
                    if (view.getId() == index && view instanceof RadioButton){
                        RadioButton radioButton = (RadioButton) view;
                        radioButton.setChecked(true);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFilterCheckedListener{
        void onFilterSelected(CommentFilterBean filterBean);
    }
    public OnFilterCheckedListener listener;
    /**
     * Holds one listener at a time: a later call replaces the earlier one, and null stops
     * reporting.
     */
    public void setOnFilterCheckedChanged(OnFilterCheckedListener listener) {
        this.listener = listener;
    }
}
