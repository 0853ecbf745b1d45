/*
 * Callbacks the brand filter presenter drives: showing a level's list, empty and error states, and
 * clearing, refreshing or updating selections.
 */
package app.wiki.brandfilter;

import com.privinia.core.module_wiki.filter.FilterResponse;

import java.util.List;

import app.detail.base.view.ViewCallback;

public interface BrandFilterView extends ViewCallback<BrandFilterPresenter> {
    void clearThirdLevel();

    void refreshLevel(int level);

    void clearOtherSelections();

    void showLoadError();

    void updateSelection(String parentCateId, int selectionIndex);

    /**
     * The presenter passes the level string "1" to "3" first, and data may be null after a failed
     * or empty load.
     */
    void showLevel(String parentCateId, List<FilterResponse.FilterBean> data);

    void showEmpty();
}
