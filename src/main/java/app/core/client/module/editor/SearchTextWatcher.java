/*
 * Only afterTextChanged acts; the two earlier callbacks are left empty. It passes the trimmed text
 * to the activity's static setKeyword and uses the keyword returned.
 */
package app.core.client.module.editor;

import android.text.Editable;
import android.text.TextWatcher;

import com.privinia.client.android.editor.BaskAddGoodsActivity;

/**
 * Keeps the add-goods page's keyword in step with its search box; clearing the box brings back
 * the first page of suggested goods.
 */
public class SearchTextWatcher implements TextWatcher {
    private final BaskAddGoodsActivity activity;

    public SearchTextWatcher(BaskAddGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes text of spaces alone count as cleared.
        String keyword = BaskAddGoodsActivity.setKeyword(activity, s.toString().trim());
        if (keyword.isEmpty()) {
            // timeSort is cleared and the page reset to 1 before loadGoods runs, so the reload
            // starts from the first page instead of carrying on from the last search.
            activity.timeSort = "";
            activity.page = 1;
            activity.loadGoods();
        }
    }
}
