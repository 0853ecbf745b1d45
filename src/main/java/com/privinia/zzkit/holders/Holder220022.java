/*
 * A Holder22002 whose cover uses a 4:3 aspect ratio.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinia.zzkit.base.R;

import app.core.holder.base.BaseHolder;

public class Holder220022 extends Holder22002 {

    /**
     * Hides Holder22002's more field; the binding reads this one because its holder is typed
     * Holder220022.
     */
    public ImageView more;


    public Holder220022(ViewGroup parent) {
        super(parent);
        more = itemView.findViewById(R.id.more);
        ((BaseHolder) this).cover.setAspectRatio(4, 3);

    }

}
