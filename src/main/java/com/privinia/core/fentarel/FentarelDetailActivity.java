/*
 * Turns the route's string id extra into an int and passes it to the fragment under goodid. When
 * the id can't be parsed, it shows a toast and closes the page.
 */
package com.privinia.core.fentarel;

import android.os.Bundle;

import base.ui.activity.HostActivity;

import app.fentarel.guide.FentarelDetailFragment;
import app.ui.ToastUtils;

/**
 * The deal detail page (/fentarel/detail_fentarel): hosts FentarelDetailFragment for the deal whose
 * id the route brings.
 */
public class FentarelDetailActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id;
        try {
            // Parsed before the saved-state check, so a bad id also closes a restored page. A null
            // extra fails the same way, since Integer.parseInt throws NumberFormatException for
            // null.
            id = Integer.parseInt(getIntent().getStringExtra("id"));
        } catch (NumberFormatException e) {
            // A missing or non-numeric id closes the page, as the article page does for a bad id.
            ToastUtils.showPlainToast(this, getString(R.string.article_id_error));
            finish();
            return;
        }
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("goodid", id);
            FentarelDetailFragment fragment = new FentarelDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
