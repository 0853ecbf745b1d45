/*
 * Hands clicks on a Holder9910009 and its registered child views to the holder's doClick, reading
 * the action code from the tag stored under ACTION_EXTRA_KEY. The constructor binds the item view
 * with DialogFactory and installs itself as its listener. Child views come in through bindView, by
 * reference or by reflected field name.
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
public class Holder9910009$ZDMActionBinding implements View.OnClickListener {
    public final int ACTION_EXTRA_KEY = R$id.viewAutoViewActionExtra;
    public final Holder9910009 viewHolder;

    public Holder9910009$ZDMActionBinding(Holder9910009 holder) {
        this.viewHolder = holder;
        DialogFactory.bindAction("ITEM_ACTION", this.viewHolder.itemView, this.ACTION_EXTRA_KEY);
        this.viewHolder.itemView.setOnClickListener(this);
    }

    public final void bindView(View view, int i) {
        if (view == null) {
            return;
        }
        DialogFactory.bindAction(i, view, this.ACTION_EXTRA_KEY, this);
    }

    public final void bindView(Class<?> cls, String str, int i) {
        try {
            // Only fields declared directly in cls are found, and a viewHolder that is not a cls
            // instance makes get fail; both are printed and ignored.
            Field declaredField = cls.getDeclaredField(str);
            declaredField.setAccessible(true);
            bindView((View) declaredField.get(this.viewHolder), i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A missing or non-Integer tag makes this line throw, so each clickable view must carry
        // one.
        int intValue = ((Integer) view.getTag(this.ACTION_EXTRA_KEY)).intValue();
        this.viewHolder.doClick(view, intValue);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
