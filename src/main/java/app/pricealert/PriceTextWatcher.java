/*
 * Runs after every edit of the target price field and switches the fragment's delete view on or
 * off.
 */
package app.pricealert;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the target price while there is a price.
 */
public class PriceTextWatcher implements TextWatcher {
    public final PriceRemindFragment fragment;

    public PriceTextWatcher(PriceRemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field through the fragment rather than through s. TextUtils.isEmpty treats
        // null and zero length alike, so the button hides as soon as the field is cleared.
        boolean empty = TextUtils.isEmpty(PriceRemindFragment.getPriceEdit(fragment).getText());
        fragment.deleteView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
