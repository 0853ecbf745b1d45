/*
 * Handles clicks for a FilterViewHolder. The constructor binds the whole item view with the
 * "ITEM_ACTION" action and registers this object as its click listener. The bindView overloads
 * bind further views, either directly or through a field read by reflection. onClick reads the int
 * stored under ACTION_EXTRA_KEY, passes it with the view to the holder's doClick, and then reports
 * the click to Sensors analytics.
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
public class FilterViewHolder$ZDMActionBinding implements View.OnClickListener {
public final FilterViewHolder viewHolder;
public final  int ACTION_EXTRA_KEY= R.id.viewAutoViewActionExtra;
    public FilterViewHolder$ZDMActionBinding(FilterViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        // Binding the root item view lets a tap anywhere on the row go through onClick with the
        // item-level action.
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    public final void bindView(View view, int action) {
        // A null view is skipped, so a holder whose layout lacks that view is simply left unbound.
        if (view == null) {
            return;
        }

        DialogFactory.bindAction(action, view, ACTION_EXTRA_KEY, this);
    }

    /**
     * getDeclaredField only finds fields declared on clazz itself, not inherited ones. Any
     * failure, such as a missing field or a value that is not a View, is printed and leaves the
     * view unbound.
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
        // Only views bound beforehand carry an int under this key; unboxing a missing tag throws.
        int tag = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.doClick(v, tag);
SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
