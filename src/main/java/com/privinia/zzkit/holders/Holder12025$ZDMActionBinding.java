/*
 * Links a Holder12025 to click handling. The constructor passes the item view to
 * DialogFactory.bindAction with the name ITEM_ACTION and ACTION_EXTRA_KEY, then makes this object
 * the item view's click listener. Each click reads the action id stored under that key, forwards
 * it to the holder's doClick, and then reports the click to the Sensors Data tracker.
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
public class Holder12025$ZDMActionBinding implements View.OnClickListener {
    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;
    public final Holder12025 viewHolder;

    public Holder12025$ZDMActionBinding(Holder12025 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    public final void bindView(View view, int id) {
        if (view == null)
            return;
        DialogFactory.bindAction(id, view, ACTION_EXTRA_KEY, this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag stored under ACTION_EXTRA_KEY, so every view that reaches this
        // listener must carry that tag.
        int id = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.doClick(v, id);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindView(Class<?> clazz, String viewIdName, int id) {
        try {
            Field field = clazz.getDeclaredField(viewIdName);
            field.setAccessible(true);
            bindView((View) field.get(viewHolder), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
