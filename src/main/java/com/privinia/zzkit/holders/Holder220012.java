/*
 * A Holder22001 variant that also looks up the more icon and sets the cover's aspect ratio to 4:3.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinia.zzkit.base.R;

public class Holder220012 extends Holder22001 {

    public ImageView more;


    public Holder220012(ViewGroup parent) {
        super(parent);
        more = itemView.findViewById(R.id.more);
        cover.setAspectRatio(4, 3);
    }

}
