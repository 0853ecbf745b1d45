package app.search.result;

import android.annotation.SuppressLint;

import com.privinia.client.bjxq.search.bean.SearchResultBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import u18bd.u1496.u34ee;
import u18bd.u1496.u3e6b;
import u18bd.u1496.u40af;

import u3464.u3794.u3794.u18bd_2;

import app.client.common.base.BaseViewModel;
import app.net.retrofit.ApiClient;
import app.search.api.SearchApi;
import app.search.api.SearchRepository;

/**
 * Plain keyword search with no filters. All results go out through LiveData, posted from whichever
 * thread the request finishes on.
 */
public class SearchWikiViewModel extends BaseViewModel {

    public final SearchRepository repository;

    public final u40af<String> errorMsg = new u40af<>();
    public final u40af<List<FeedHolderBean>> rows = new u40af<>();
    public final u40af<List<FeedHolderBean>> moreRows = new u40af<>();
    public final u40af<SearchResultBean.TopData> topData = new u40af<>();

    public u18bd_2 disposable;
    public String keyword;

    public SearchWikiViewModel(SearchRepository repository) {
        this.repository = repository;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // The first page and load-more share one disposable, so starting either one cancels any
        // request still pending.
        cancelRequest();
        // Offset "0" asks for the first page. A successful response goes to rows, not moreRows, so
        // observers replace the list.
        disposable = repository.searchContent(keyword, "0")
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

    /**
     * Offset is the number of rows already shown. Errors use the same errorMsg channel as the
     * first-page load.
     */
    @SuppressLint("CheckResult")
    public void loadMore(int offset) {
        cancelRequest();
        disposable = repository.searchContent(keyword, String.valueOf(offset))
                .㩘(response -> {
                    if (response.getError_code() == 0) {
                        moreRows.postValue(response.getData().getRows());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    /**
     * Creates a new repository each time the provider asks for an instance.
     */
    static class ViewModelFactory implements u34ee.u3794_2 {
        public ViewModelFactory() {
        }

        @Override
        public <T extends u3e6b> T 㩘(Class<T> modelClass) {
            SearchRepository repository = new SearchRepository(ApiClient.createService(SearchApi.class));
            return (T) new SearchWikiViewModel(repository);
        }
    }
}
