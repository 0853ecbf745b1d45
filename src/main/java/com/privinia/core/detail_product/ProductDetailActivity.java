/*
 * Hosts a WikiDetailFragment over the activity's content view and hands it the launching intent's
 * whole extras bundle as its arguments, so the fragment sees every key the link supplied.
 */
package com.privinia.core.detail_product;

import android.os.Bundle;

import app.price.dialog.WikiDetailFragment;
import base.ui.activity.HostActivity;

/**
 * Product page ("/baike/detail_baike?id="): hosts the wiki product fragment with the link's extras.
 */
public class ProductDetailActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; a restored activity already has its fragment back.
        if (savedInstanceState == null) {
            WikiDetailFragment fragment = new WikiDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
