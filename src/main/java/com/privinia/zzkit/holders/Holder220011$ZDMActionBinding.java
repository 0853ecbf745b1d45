/*
 * Routes clicks on a Holder220011 to the holder: the constructor sets itself as the item view's
 * click listener and binds the more icon to code -4347623, and onClick reads the code tagged under
 * ACTION_EXTRA_KEY, calls the holder's doClick with it, then reports the click to Sensors
 * analytics.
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
public class Holder220011$ZDMActionBinding implements View.OnClickListener {

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;

    public final Holder220011 viewHolder;

    public Holder220011$ZDMActionBinding(Holder220011 viewHolder) {
        this.viewHolder = viewHolder;

        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        this.bindView(this.viewHolder.more, -4347623);

    }

    public final void bindView(View view, int actionCode) {
        if (view == null) {
            return;
        }
        DialogFactory.bindAction(actionCode, view, ACTION_EXTRA_KEY, this);
    }

    public final void bindView(Class<?> clazz, String fieldName, int actionCode) {
        try {
            // Only fields declared on clazz itself are found; a missing field, a non-View value or
            // any other failure is printed and binds nothing.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            View targetView = (View) field.get(viewHolder);
            bindView(targetView, actionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tag must be an Integer: a missing tag fails unboxing with a NullPointerException, so
        // neither doClick nor tracking runs.
        int actionCode = (int) v.getTag(ACTION_EXTRA_KEY);
        this.viewHolder.doClick(v, actionCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
