/*
 * Routes clicks on a Holder22012 row back into the holder. The constructor passes the row's
 * itemView and its more button to DialogFactory.bindAction with ACTION_EXTRA_KEY and sets this
 * object as the itemView's click listener. onClick reads the int action tagged on the clicked
 * view, calls the holder's doClick with it, and then reports the click to the analytics helper.
 */
package com.privinia.zzkit.holders;

import android.view.View;

import androidx.annotation.Keep;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.holderx.R$id;

import java.lang.reflect.Field;

import app.util.view.helper.DialogFactory;

@Keep
public class Holder22012$ZDMActionBinding implements View.OnClickListener {

    public final Holder22012 viewHolder;

    public final int ACTION_EXTRA_KEY = R$id.viewAutoViewActionExtra;

    public Holder22012$ZDMActionBinding(Holder22012 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        bindView(this.viewHolder.more, -4347623);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The action is taken from the clicked view's tag, so doClick learns which bound view was
        // tapped.
        int action = (int) v.getTag(ACTION_EXTRA_KEY);
        this.viewHolder.doClick(v, action);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindView(View view, int key) {
        if (view == null) {
            return;
        }
        DialogFactory.bindAction(key, view, ACTION_EXTRA_KEY, this);
    }

    /**
     * Only fields declared on clazz itself are found. Any failure is printed and the view is left
     * unbound.
     */
    public final void bindView(Class<?> clazz, String field, int key) {
        try {
            Field target = clazz.getDeclaredField(field);
            target.setAccessible(true);
            View view = (View) target.get(this.viewHolder);
            bindView(view, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
