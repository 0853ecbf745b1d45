/*
 * A Holder12019 card with all the same binding and click handling, except that its cover image is
 * square.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class Holder120191 extends Holder12019 {

    public Holder120191(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pic.getLayoutParams();
        // Takes effect only because pic sits in a ConstraintLayout; any other parent makes the
        // cast fail.
        params.dimensionRatio = "1:1";
        pic.setLayoutParams(params);
    }
}
