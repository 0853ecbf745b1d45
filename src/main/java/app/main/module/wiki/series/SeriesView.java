/*
 * Callbacks the presenter drives: a flat series list, a sub-page keyed by a page string, an error
 * message, or the empty state.
 */
package app.main.module.wiki.series;

import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import java.util.List;

import app.detail.base.view.ViewCallback;

public interface SeriesView extends ViewCallback<SeriesPresenterContract> {

    void showSeries(List<WikiSeriesResponse.WikiSeriesBean> seriesBeans);

    void showSeriesPage(String page, List<WikiSeriesResponse.WikiSeriesBean> seriesBeans);

    void showError(String msg);

    void showEmpty();

}
