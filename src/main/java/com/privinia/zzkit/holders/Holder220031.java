/*
 * A Holder22003 whose top image uses a square 1:1 aspect ratio.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinia.zzkit.base.R;

public class Holder220031 extends Holder22003 {

    /**
     * Hides Holder22003's more field; the binding reads this one because its holder is typed
     * Holder220031.
     */
    public ImageView more;


    public Holder220031(ViewGroup parent) {
        super(parent);
        more = itemView.findViewById(R.id.more);
        topImage.setAspectRatio(1, 1);
    }

}
