/*
 * Connects click handling for Holder9910010. The constructor registers the holder's itemView as a
 * click source and makes this object its listener. bindView connects further child views, found
 * either directly or by field name through reflection, and each one carries an action code in a
 * view tag. onClick reads that tag back, passes the view and its code to the holder's doClick, and
 * then reports the click to the analytics library.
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
public class Holder9910010$ZDMActionBinding implements View.OnClickListener {
    /**
     * Tag key under which every bound view's action code is stored; onClick reads the tag under
     * this same key.
     */
    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;
    public final Holder9910010 viewHolder;

    public Holder9910010$ZDMActionBinding(Holder9910010 viewHolder) {
        this.viewHolder = viewHolder;

        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, this.ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    /**
     * Looks the field up with getDeclaredField, so it must be declared on the given class itself,
     * because inherited fields are not searched. Any failure is caught and printed, and the view
     * stays unbound; failures include a missing field, a value that is not a View, or an access
     * error.
     */
    public final void bindView(Class<?> $this, String name, int action) {
        try {
            Field field = $this.getDeclaredField(name);
            field.setAccessible(true);
            bindView((View)field.get(this.viewHolder), action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view is skipped silently, so a field that was never assigned is harmless.
     */
    public final void bindView(View view, int action) {
        if (view == null) {
            return;
        }
        DialogFactory.bindAction(action, view, this.ACTION_EXTRA_KEY, this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Expects the clicked view to hold an Integer tag under ACTION_EXTRA_KEY, because the cast
        // unboxes it to int.
        int action = (int)view.getTag(this.ACTION_EXTRA_KEY);
        // The holder handles the click before the analytics call runs.
        this.viewHolder.doClick(view, action);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
