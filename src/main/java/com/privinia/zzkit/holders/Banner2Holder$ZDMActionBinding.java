/*
 * Click binding for a Banner2Holder: views are registered through DialogFactory.bindAction under
 * ACTION_EXTRA_KEY. A click reads the int tag stored under that key, passes it to
 * viewHolder.doClick, then reports the click to Sensors Data tracking. The constructor does this
 * for the item view with "ITEM_ACTION".
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R;

import java.lang.reflect.Field;

import app.util.view.helper.DialogFactory;

@Keep
public class Banner2Holder$ZDMActionBinding implements View.OnClickListener {
    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public final Banner2Holder viewHolder;

    public Banner2Holder$ZDMActionBinding(Banner2Holder viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    /**
     * Reads the declared field named fileName on c from viewHolder, private ones included; a
     * missing field or non-View value is printed, and a null value is skipped.
     */
    public final void bindView(Class<?> c, String fileName, int key) {
        try {
            Field filed = c.getDeclaredField(fileName);
            filed.setAccessible(true);
            bindView((View)filed.get((Object)viewHolder), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int action = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.doClick(v, action);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindView(View v, int key) {
        if (v == null) return;
        DialogFactory.bindAction(key, v, ACTION_EXTRA_KEY, this);
    }
}
