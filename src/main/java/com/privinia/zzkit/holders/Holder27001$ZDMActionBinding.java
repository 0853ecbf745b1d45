/*
 * Wires click handling for a Holder27001: the constructor tags the item view and, through
 * reflection, the holder's v_more field, and sets itself as their click listener. A click reads
 * the integer action id stored on the view under ACTION_EXTRA_KEY, passes it to the holder's
 * doClick, then reports the click to the Sensors Data tracker.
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
public class Holder27001$ZDMActionBinding implements View.OnClickListener {

    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;
    public final Holder27001 viewHolder;

    public Holder27001$ZDMActionBinding(Holder27001 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);

        // The id -4347623 is the same value Holder27001.dispatch tests before calling
        // getItemDataSource; a missing or inaccessible field is caught and only printed.
        this.bindView(this.viewHolder.getClass(), "v_more", -4347623);
    }

    public final void bindView(View view, int actionId) {
        if (view == null) {
            return;
        }
        DialogFactory.bindAction(actionId, view, ACTION_EXTRA_KEY, this);
    }

    public final void bindView(Class<?> viewHolderClazz, String name, int actionId) {
        try {
            Field field = viewHolderClazz.getDeclaredField(name);
            field.setAccessible(true);
            View view = (View) field.get(viewHolder);
            this.bindView(view, actionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Expects an Integer tag under ACTION_EXTRA_KEY on every view this listener is set on.
        Object tag = view.getTag(ACTION_EXTRA_KEY);
        int type = (Integer) tag;
        viewHolder.doClick(view, type);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
