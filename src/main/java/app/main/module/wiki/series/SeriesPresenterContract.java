/*
 * Ties the presenter contract to SeriesView and SeriesModel through Initializable, adding nothing.
 */
package app.main.module.wiki.series;

import app.detail.base.presenter.Initializable;

public interface SeriesPresenterContract extends Initializable<SeriesView, SeriesModel> {

}
