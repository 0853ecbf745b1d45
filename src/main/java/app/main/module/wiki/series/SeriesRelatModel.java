/*
 * Fetches related series with a GET request whose brand_id and series_id parameters come from the
 * arguments, parsed into WikiSeriesResponse; initialize and destroy do nothing.
 */
package app.main.module.wiki.series;

import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import app.util.view.helper.DialogFactory;
import app.data.api.ApiClient;

public class SeriesRelatModel implements SeriesModel {

    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    public Observable<WikiSeriesResponse> getSeriesRelat(String brandId, String seriesId) {
        HashMap params = DialogFactory.mapOf("brand_id", brandId, "series_id", seriesId);
        return ApiClient.getInstance().requestGet(
                "https://api.example/v1/cms/pinpai/series_relat", params, WikiSeriesResponse.class);
    }

}
