/*
 * Base for search result fragments, with empty keyword, reload and filter-reset hooks for
 * subclasses to override.
 */
package app.search.result;

import app.main.common.base.BaseFragment;

/**
 * 基础搜索结果推荐百科Fragment
 */
public class BaseSearchWikiFragment extends BaseFragment {

    public void setKeyword(String keyword) {

    }

    public void clearAndReload() {

    }

    public void resetFilters() {

    }

}
