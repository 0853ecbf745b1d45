/*
 * Opens the brand screen by putting a WikiBrandDetailFragment over the activity's content view,
 * passing the intent's id extra on under the key that fragment expects.
 */
package com.privinia.core.detail_brand;

import android.os.Bundle;

import app.price.dialog.WikiBrandDetailFragment;
import base.ui.activity.HostActivity;

/**
 * Brand page ("/baike/detail_brand?id="): hosts the brand fragment, which reads the id as brand_id.
 */
public class BrandDetailActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            WikiBrandDetailFragment fragment = new WikiBrandDetailFragment();
            Bundle args = new Bundle();
            // A missing id extra is passed on as null.
            args.putString("brand_id", getIntent().getStringExtra("id"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
