package com.privinia.core.fentarel;

import android.os.Bundle;

import base.ui.activity.HostActivity;

import app.fentarel.guide.FentarelDetailFragment;

/**
 * The deal detail page (/fentarel/detail_fentarel): hosts FentarelDetailFragment for the deal whose
 * id the route brings.
 */
public class FentarelDetailActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("goodid", Integer.parseInt(getIntent().getStringExtra("id")));
            FentarelDetailFragment fragment = new FentarelDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
