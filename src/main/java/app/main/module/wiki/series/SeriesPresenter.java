/*
 * Requests related series for a brand and series pair and routes the result to a SeriesView.
 * createComponent supplies the SeriesRelatModel that loadSeries casts component to, and host is
 * cast to SeriesView. Only the latest request is kept: an earlier one that is not yet disposed is
 * disposed first. Results are delivered on the Android main thread.
 */
package app.main.module.wiki.series;

import android.content.Context;
import android.text.TextUtils;

import com.privinia.core.module_wiki.R$string;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.detail.base.lifecycle.LifecycleComponent;
import app.detail.base.presenter.BasePresenter;

public class SeriesPresenter extends BasePresenter implements SeriesPresenterContract {

    public String url;
    public Disposable request;

    public SeriesPresenter(Context context, SeriesView host) {
        super(context, host);
    }

    public void loadSeries(String brandId, String seriesId, String series) {
        if (!isDisposed(request)) {
            dispose(request);
        }
        request = ((SeriesRelatModel) component).getSeriesRelat(brandId, seriesId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wikiSeriesResponse -> {
                    if (wikiSeriesResponse.isSuccess() && wikiSeriesResponse.getData() != null) {
                        url = wikiSeriesResponse.getData().getUrl();
                        int nextLevelCount = wikiSeriesResponse.getData().getNext_level_count();
                        // Only series equal to "1" with a next-level count of zero shows the flat
                        // list; for example, series "1" with count 3, or any other series value,
                        // goes to showSeriesPage with the same list.
                        if (TextUtils.equals(series, "1") && nextLevelCount == 0) {
                            // 显示列表
                            ((SeriesView) host).showSeries(wikiSeriesResponse.getData().getList());
                        } else {
                            // 显示子页面
                            ((SeriesView) host).showSeriesPage(series, wikiSeriesResponse.getData().getList());
                        }

                    } else {
                        // An unsuccessful or data-less response and a thrown error are handled
                        // alike: series "1" shows the empty state, and anything else shows the
                        // network-error text.
                        if (TextUtils.equals(series, "1")) {
                            ((SeriesView) host).showEmpty();
                        } else {
                            ((SeriesView) host).showError(context.getString(R$string.toast_network_error));
                        }
                    }
                }, throwable -> {
                    if (TextUtils.equals(series, "1")) {
                        ((SeriesView) host).showEmpty();
                    } else {
                        ((SeriesView) host).showError(context.getString(R$string.toast_network_error));
                    }
                });
        addDisposable(request);
    }

    @Override
    public LifecycleComponent createComponent() {
        return new SeriesRelatModel();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void initialize() {

    }
}
