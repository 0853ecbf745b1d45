/*
 * Binding for Holder120191 that reuses every Holder12019 binding by passing the holder to super,
 * and keeps a typed reference of its own.
 */
package com.privinia.zzkit.holders;

import androidx.annotation.Keep;

import com.privinia.core.holderx.R;

@Keep
public class Holder120191$ZDMActionBinding extends Holder12019$ZDMActionBinding {
/**
 * Hides the superclass field of the same name; both refer to the same holder.
 */
public final Holder120191 viewHolder;
public final  int ACTION_EXTRA_KEY= R.id.viewAutoViewActionExtra;
    public Holder120191$ZDMActionBinding(Holder120191 viewHolder) {
        super(viewHolder);
        this.viewHolder = viewHolder;

    }
}
