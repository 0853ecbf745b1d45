/*
 * Holds the content search state for one keyword and the LiveData the fragment observes. loadData
 * posts a first page to rows and topData, and loadMore posts the next page to moreRows. Both share
 * one disposable, so starting a request cancels the previous one. Failures and non-zero error
 * codes go to errorMsg as text.
 */
package app.search.result;

import android.annotation.SuppressLint;

import com.privinia.client.bjxq.search.bean.SearchResultBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.net.retrofit.ApiClient;
import app.search.api.SearchApi;
import app.search.api.SearchRepository;

public class SearchWikiViewModel extends BaseViewModel {

    public final SearchRepository repository;

    public final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> rows = new MutableLiveData<>();
    public final MutableLiveData<List<FeedHolderBean>> moreRows = new MutableLiveData<>();
    public final MutableLiveData<SearchResultBean.TopData> topData = new MutableLiveData<>();

    public Disposable disposable;
    public String keyword;

    public SearchWikiViewModel(SearchRepository repository) {
        this.repository = repository;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        // Cancelling first keeps a slower, older answer from overwriting a newer page.
        cancelRequest();
        // Offset "0" requests the first page for the current keyword.
        disposable = repository.searchContent(keyword, "0")
                .subscribe(response -> {
                    // Only error code 0 counts as success; any other code posts the server's
                    // message.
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
        // Drops any pending request when the view model is cleared, so no result is posted
        // afterwards.
        cancelRequest();
    }

    @SuppressLint("CheckResult")
    public void loadMore(int offset) {
        // A load-more also cancels a first-page load that is still running, because both use the
        // same disposable.
        cancelRequest();
        // The offset is the count of rows already displayed, sent as a string.
        disposable = repository.searchContent(keyword, String.valueOf(offset))
                .subscribe(response -> {
                    if (response.getError_code() == 0) {
                        moreRows.postValue(response.getData().getRows());
                    } else {
                        errorMsg.postValue(response.getError_msg());
                    }
                }, throwable -> errorMsg.postValue(throwable.getMessage()));
    }

    static class ViewModelFactory implements ViewModelProvider.Factory {
        public ViewModelFactory() {
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored, so this factory always builds a SearchWikiViewModel with a
            // fresh repository.
            SearchRepository repository = new SearchRepository(ApiClient.createService(SearchApi.class));
            return (T) new SearchWikiViewModel(repository);
        }
    }
}
