/*
 * Handles clicks for a Holder12019. Like the other bindings, it ties the whole item view to the
 * "ITEM_ACTION" action and sends every click's stored int to the holder's doClick, then to
 * analytics. It also binds the holder's delete view with action 1270493407, the same number that
 * Holder12019.dispatch matches to show its delete confirmation.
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
public class Holder12019$ZDMActionBinding implements View.OnClickListener {
public final Holder12019 viewHolder;
public final  int ACTION_EXTRA_KEY= R.id.viewAutoViewActionExtra;
    public Holder12019$ZDMActionBinding(Holder12019 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        // v_delete is already set here, because the holder's constructor ran initViews before this
        // binding could be built. A null v_delete is skipped by bindView.
        bindView(this.viewHolder.v_delete, 1270493407);

    }

    public final void bindView(View view, int action) {
        if (view == null) {
            return;
        }

        DialogFactory.bindAction(action, view, ACTION_EXTRA_KEY, this);
    }

    /**
     * Reflection variant; a missing or non-View field is printed and nothing is bound.
     */
    public final void bindView(Class<?> clazz, String fieldName, int action) {
        try {
            Field viewField = clazz.getDeclaredField(fieldName);
            viewField.setAccessible(true);
            View view = (View) viewField.get(viewHolder);
            bindView(view, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The int read here is the action number that dispatch later switches on.
        int tag = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.doClick(v, tag);
SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
