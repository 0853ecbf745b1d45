/*
 * Holds the filtered product search state: the keyword, filter and sort strings, and the LiveData
 * the fragment observes. loadData and loadMore share one disposable, so a new page request cancels
 * any request still running. loadZipData fetches two filter lists in parallel under its own
 * disposable and hands them as a pair to SearchResultSaver. Every request failure and every
 * non-zero error code ends up in errorMsg as a message string.
 */
package app.search.result;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.privinia.client.bjxq.search.bean.SearchResultBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.net.retrofit.ApiClient;
import app.search.api.SearchApi;
import app.search.api.SearchRepository;

public class SearchWikiFilterViewModel extends BaseViewModel {

    public final SearchRepository repository;

    public final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> rows = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> moreRows = new MutableLiveData<>();
    public final MutableLiveData<SearchResultBean.TopData> topData = new MutableLiveData<>();

    public Disposable disposable;

    public String keyword;
    /**
     * Filters start as empty strings and are sent to searchProducts as they are; resetFilter
     * restores these values.
     */
    public String filterRowId = "";
    public String filterIds = "";
    public String filterMaxPrice = "";
    public String filterMinPrice = "";
    public String filterBrand = "";
    public String sortType = "";

    public SearchWikiFilterViewModel(SearchRepository repository) {
        this.repository = repository;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRowId(String rowId) {
        this.filterRowId = rowId;
    }

    public void setIds(String ids) {
        this.filterIds = ids;
    }

    public void setMaxPrice(String maxPrice) {
        this.filterMaxPrice = maxPrice;
    }

    public void setMinPrice(String minPrice) {
        this.filterMinPrice = minPrice;
    }

    public void setBrand(String brand) {
        this.filterBrand = brand;
    }

    public void setSort(String sort) {
        this.sortType = sort;
    }

    /**
     * This clears the filters and the sort but keeps the keyword, and it starts no load.
     */
    public void resetFilter() {
        filterRowId = "";
        filterIds = "";
        filterMaxPrice = "";
        filterMinPrice = "";
        filterBrand = "";
        sortType = "";
    }

    public Disposable zipDisposable;

    @SuppressLint("CheckResult")
    public void loadZipData() {
        // A filter request that is still running is cancelled so repeated retries do not deliver
        // stale pairs.
        if (zipDisposable != null) {
            if (!zipDisposable.isDisposed()) {
                zipDisposable.dispose();
            }
        }
        // Each request subscribes on the io scheduler and delivers its result on the main thread.
        Observable<JsonObject> s1 = repository.api.getProductFilter("7").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Observable<JsonObject> s2 = repository.api.getSortBrand("7").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // 合并两个筛选请求的结果
        PairZipper zipper = new PairZipper(this);
        // zip emits only after both requests have answered; if either one fails, the pair fails
        // into errorMsg.
        Observable<Pair<JsonObject, JsonObject>> zipped = Observable.zip(s1, s2, zipper);
        zipDisposable = zipped.subscribe(new SearchResultSaver(this), throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // Cancelling the running request keeps an older answer from overwriting newer rows.
        cancelRequest();
        // Offset "0" asks for the first page with the current keyword, filters and sort.
        disposable = repository.searchProducts(keyword, "0", filterRowId, filterIds, filterMaxPrice, filterMinPrice, filterBrand, sortType)
                .subscribe(response -> {
                    // A non-zero error code posts the server message instead of rows; postValue
                    // lets the LiveData be set from any thread.
                    if (response.getError_code() == 0) {
                        rows.postValue(response.getData().getRows());
                        topData.postValue(response.getData().getTop_data());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    public final void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        cancelRequest();
    }

    @SuppressLint("CheckResult")
    public void loadMore(int offset) {
        cancelRequest();
        disposable = repository.searchProducts(keyword, String.valueOf(offset), filterRowId, filterIds, filterMaxPrice, filterMinPrice, filterBrand, sortType)
                .subscribe(response -> {
                    if (response.getError_code() == 0) {
                        moreRows.postValue(response.getData().getRows());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    static class FilterViewModelFactory implements ViewModelProvider.Factory {
        public FilterViewModelFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked, so this factory always returns a
            // SearchWikiFilterViewModel with its own repository.
            SearchRepository repository = new SearchRepository(ApiClient.createService(SearchApi.class));
            return (T) new SearchWikiFilterViewModel(repository);
        }
    }
}
