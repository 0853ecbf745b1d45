package app.search.result;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.privinia.client.bjxq.search.bean.SearchResultBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import u18bd.u1496.u34ee;
import u18bd.u1496.u3e6b;
import u18bd.u1496.u40af;

import u3464.u3794.u143b_2;
import u3464.u3794.u17a1.u3794_2;
import u3464.u3794.u3464_2;
import u3464.u3794.u3794.u18bd_2;

import app.client.common.base.BaseViewModel;
import app.net.retrofit.ApiClient;
import app.search.api.SearchApi;
import app.search.api.SearchRepository;

/**
 * Keyword search plus filter and sort state. Every list request sends the current values of all
 * filter fields.
 */
public class SearchWikiFilterViewModel extends BaseViewModel {

    public final SearchRepository repository;

    public final u40af<String> errorMsg = new u40af<>();
    public final u40af<List<FeedHolderBean>> rows = new u40af<>();
    public final u40af<List<FeedHolderBean>> moreRows = new u40af<>();
    public final u40af<SearchResultBean.TopData> topData = new u40af<>();

    public u18bd_2 disposable;

    public String keyword;
    /**
     * An empty string means that filter is not applied. resetFilter restores exactly these values.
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
     * Resets state only; nothing is requested until the next loadData.
     */
    public void resetFilter() {
        filterRowId = "";
        filterIds = "";
        filterMaxPrice = "";
        filterMinPrice = "";
        filterBrand = "";
        sortType = "";
    }

    public u18bd_2 zipDisposable;

    @SuppressLint("CheckResult")
    public void loadZipData() {
        // Uses its own disposable, separate from the list request, so list reloads and filter bar
        // loads never cancel each other.
        if (zipDisposable != null) {
            if (!zipDisposable.㩘()) {
                zipDisposable.dispose();
            }
        }
        // Both filter requests pass the same "7" argument; they differ only in which API call is
        // made.
        u3464_2<JsonObject> s1 = repository.api.getProductFilter("7").㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘()).㞔(u3794_2.㞔());
        u3464_2<JsonObject> s2 = repository.api.getSortBrand("7").㩘(u3464.u3794.u3a58.u3a58.u3794_2.㩘()).㞔(u3794_2.㞔());
        // 合并两个筛选请求的结果
        PairZipper zipper = new PairZipper(this);
        u3464.u3794.u183d.u3794.u3794_2.㩘(s1, "source1 is null");
        u3464.u3794.u183d.u3794.u3794_2.㩘(s2, "source2 is null");
        u3464.u3794.u384e.u384e_2 zipFunction = u3464.u3794.u183d.u3794.u3a58_2.㩘(zipper);
        int bufferSize = u3464.u3794.u384e_2.㩘;
        // The zip emits one Pair only after each source has produced its item. If either source
        // fails, nothing reaches the saver.
        u143b_2[] sources = {s1, s2};
        u3464_2 zipped;
        if (sources.length == 0) {
            zipped = u3464_2.㩘();
        } else {
            u3464.u3794.u183d.u3794.u3794_2.㩘(zipFunction, "zipper is null");
            u3464.u3794.u183d.u3794.u3794_2.㩘(bufferSize, "bufferSize");
            zipped = u3751.u143b.u3a58.u3a58_2.㩘(new u3464.u3794.u183d.u183d.u18bd.u40af(sources, null, zipFunction, bufferSize,
                    false));
        }
        // The saver receives the pair together with this view model. The handle is kept so the
        // next loadZipData can dispose of it.
        zipDisposable = zipped.㞔(new SearchResultSaver(this));
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        cancelRequest();
        // Offset "0" asks for the first page with the current filters. Success feeds rows and
        // topData; failure feeds errorMsg.
        disposable = repository.searchProducts(keyword, "0", filterRowId, filterIds, filterMaxPrice, filterMinPrice, filterBrand, sortType)
                .㩘(response -> {
                    if (response.getError_code() == 0) {
                        rows.postValue(response.getData().getRows());
                        topData.postValue(response.getData().getTop_data());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    public final void cancelRequest() {
        if (disposable != null && !disposable.㩘()) {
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
        // Same filters as loadData, so later pages stay consistent with the first page as long as
        // no filter changes in between.
        disposable = repository.searchProducts(keyword, String.valueOf(offset), filterRowId, filterIds, filterMaxPrice, filterMinPrice, filterBrand, sortType)
                .㩘(response -> {
                    if (response.getError_code() == 0) {
                        moreRows.postValue(response.getData().getRows());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    static class FilterViewModelFactory implements u34ee.u3794_2 {
        public FilterViewModelFactory() {
        }

        @Override
        public <T extends u3e6b> T 㩘(Class<T> modelClass) {
            // Each new instance gets its own repository built from a new SearchApi service.
            SearchRepository repository = new SearchRepository(ApiClient.createService(SearchApi.class));
            return (T) new SearchWikiFilterViewModel(repository);
        }
    }
}
