/*
 * Switches the low-price field to a bold digit font from the app assets while it holds text, and
 * back to the default typeface when it is emptied.
 */
package app.filter.drawer;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;

import app.core.module.text.SimpleTextWatcher;

public class LowPriceWatcher extends SimpleTextWatcher {
    public final FilterDrawerFragment owner;

    public LowPriceWatcher(FilterDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            // The font is loaded from assets on every non-empty edit, so the named file must exist
            // there.
            Typeface typeface = Typeface.createFromAsset(owner.getContext().getAssets(), "D-DIN-Bold.ttf");
            FilterDrawerFragment.getLowPriceInput(owner).setTypeface(typeface);
        } else {
            FilterDrawerFragment.getLowPriceInput(owner).setTypeface(Typeface.DEFAULT);
        }
    }
}
