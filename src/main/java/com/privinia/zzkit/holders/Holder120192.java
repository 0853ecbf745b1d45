/*
 * A Holder12019 card with all the same binding and click handling, except that its cover image
 * uses a 3:4 ratio.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Holder120192 extends Holder12019 {

    public Holder120192(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pic.getLayoutParams();
        // Takes effect only because pic sits in a ConstraintLayout; any other parent makes the
        // cast fail.
        params.dimensionRatio = "3:4";
        pic.setLayoutParams(params);
    }
}
