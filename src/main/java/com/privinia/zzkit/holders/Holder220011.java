/*
 * A Holder22001 variant that also looks up the more icon and sets the cover's aspect ratio to 1:1.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinia.zzkit.base.R;

public class Holder220011 extends Holder22001 {

    public ImageView more;


    public Holder220011(ViewGroup parent) {
        super(parent);
        more = itemView.findViewById(R.id.more);
        cover.setAspectRatio(1, 1);
    }

}
