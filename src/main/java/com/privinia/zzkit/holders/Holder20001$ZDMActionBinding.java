/*
 * Applies the same click binding used for Holder12025 to Holder20001, with one extra step. The
 * constructor also reads the holder's v_more field by reflection and binds it with the action id
 * -4347623, the value that Holder20001.dispatch checks for its second branch.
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
public class Holder20001$ZDMActionBinding implements View.OnClickListener {
    public final int ACTION_EXTRA_KEY = R.id.viewAutoViewActionExtra;
    public final Holder20001 viewHolder;

    public Holder20001$ZDMActionBinding(Holder20001 viewHolder) {
        this.viewHolder = viewHolder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
        // clicks on v_more are dispatched with this action key
        bindView(this.viewHolder.getClass(), "v_more", -4347623);
    }

    public final void bindView(View view, int id) {
        if (view == null)
            return;
        DialogFactory.bindAction(id, view, ACTION_EXTRA_KEY, this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = (int) v.getTag(ACTION_EXTRA_KEY);
        viewHolder.doClick(v, id);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindView(Class<?> clazz, String viewIdName, int id) {
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones. A
            // missing field or a value that is not a View is caught and printed, and the view
            // stays unbound.
            Field field = clazz.getDeclaredField(viewIdName);
            field.setAccessible(true);
            bindView((View) field.get(viewHolder), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
