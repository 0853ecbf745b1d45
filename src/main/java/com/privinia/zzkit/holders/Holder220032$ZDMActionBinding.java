/*
 * Routes clicks on a Holder220032 row back into the holder. The constructor passes the row's
 * itemView and its more button to DialogFactory.bindAction with ACTION_EXTRA_KEY and sets this
 * object as the itemView's click listener. onClick reads the int action stored on the clicked view
 * under that key, calls the holder's doClick with it, and then reports the click to the analytics
 * helper.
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
public class Holder220032$ZDMActionBinding implements View.OnClickListener {

    public final Holder220032 viewHolder;

    public final int ACTION_EXTRA_KEY = R$id.viewAutoViewActionExtra;

    public Holder220032$ZDMActionBinding(Holder220032 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        bindView(this.viewHolder.more, -4347623);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The action comes from the clicked view's tag rather than from a field, so doClick
        // receives whichever action that particular view was tagged with.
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
     * getDeclaredField searches only clazz itself, not its superclasses. A missing field, a value
     * that is not a View, or any other exception is printed and the binding is skipped.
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
