/*
 * Loads a channel's feed through FilterRepository and splits it for FilterListFragment.
 * loadFirstPage caches the payload up to and including the first "list_flow_tab" item in items,
 * and buildResult turns that into a BeanLists of header items (firstBeans) and the items after the
 * tab (secondBeans). loadPage fetches further pages by pageIndex and either rebuilds the whole
 * result with the cached header in front or posts just the new page to listData. Both loaders
 * dispose the previous request first; failures post true to failed for the first page and false
 * otherwise.
 */
package app.home.feature;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.privinia.core.lego.base.ResponseBean;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.net.retrofit.ApiClient;

import app.home.feature.data.BeanLists;

public class FilterListViewModel extends BaseViewModel {
    public final FilterRepository repository;
    public final MutableLiveData<Boolean> failed = new MutableLiveData<>();
    public final MutableLiveData<BeanLists> resultData = new MutableLiveData<>();
    public final MutableLiveData<List<ViewHolderBean>> listData = new MutableLiveData<>();
    public Disposable disposable;
    public List<ViewHolderBean> items = new LinkedList<>();
    /**
     * Index of the next page that loadPage requests. It is reset to 2 after each first-page
     * success and to 1 when a filter restarts paging.
     */
    public int pageIndex = 2;
    public String channelId = "1";
    /**
     * Style taken from the tab component while no filter is set; getListStyle prefers the filter's
     * own list_style.
     */
    public String listStyle = "0";

    public FilterViewHolder.FilterBean filter = null;

    public FilterListViewModel(FilterRepository repository) {
        this.repository = repository;
    }

    public void loadFirstPage() {
        cancelRequest();
        disposable = repository.loadFilterList(channelId,
                filter != null ? filter.getArticleLevels() : "",
                filter != null ? filter.getCategoryIds() : "",
                filter != null ? filter.getBrandIds() : "",
                getTagIds(),
                filter != null ? filter.getSubChannelIds() : "",
                getOrder(),
                filter != null ? filter.tab_id : "",
                getListStyle())
                .subscribe(response -> {
                    if (TextUtils.equals(response.error_code, "0")) {

                        List<ViewHolderBean> allBeans = response.payload;
                        // items is rebuilt on each successful first-page response and is the
                        // prefix that buildResult and loadPage(true) reuse later.
                        items.clear();
                        try {
                            Iterator<ViewHolderBean> it = allBeans.iterator();
                            while (it.hasNext()) {
                                ViewHolderBean item = it.next();
                                items.add(item);
                                /* 缓存到第一个 list_flow_tab 为止 */
                                if (TextUtils.equals(item.zz_type, "list_flow_tab")) {
                                    if (item instanceof FilterViewHolder.FilterComponent) {
                                        FilterViewHolder.FilterComponent component = (FilterViewHolder.FilterComponent) item;
                                        // An empty list_style falls back to "0", which the
                                        // fragment renders as the staggered grid.
                                        listStyle = !TextUtils.isEmpty(component.zz_content.list_style) ? component.zz_content.list_style : "0";
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // postValue lets this callback run on any thread; observers receive the
                        // value on the main thread.
                        resultData.postValue(buildResult(response));
                        // The first page is now loaded, so later paging continues from page 2.
                        pageIndex = 2;

                    } else {
                        failed.postValue(true);
                    }

                }, throwable -> failed.postValue(true));
    }

    public final void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Builds both lists from items and response.payload, and may overwrite listStyle from a
     * single-tab component.
     */
    public final BeanLists buildResult(ResponseBean<List<ViewHolderBean>> response) {
        BeanLists beans = new BeanLists();
        List<ViewHolderBean> _items = items;
        beans.firstBeans.clear();
        if (_items != null) {
            for (ViewHolderBean item : _items) {
                // Items with an empty data_id are left out of firstBeans.
                if (TextUtils.isEmpty(item.data_id)) continue;
                beans.firstBeans.add(item);
            }
        }

        String temp = null;

        /* 只有不超过 1 个 tab 的 list_flow_tab 会被移除，并取其第一个 tab 的 list_style */
        for (ViewHolderBean item : beans.firstBeans) {
            // Only the first list_flow_tab with at most one tab is removed, taking that tab's
            // list_style if there is one. A component with several tabs stays in the list, and a
            // failed cast skips the item.
            if (!TextUtils.equals("list_flow_tab", item.zz_type)) continue;
            try {
                if (((FilterViewHolder.FilterComponent) item).zz_content.tab.size() > 1) continue;

                if (((FilterViewHolder.FilterComponent) item).zz_content.tab.size() > 0) {
                    temp = ((FilterViewHolder.FilterComponent) item).zz_content.tab.get(0).list_style;
                }
                beans.firstBeans.remove(item);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // Leaving the loop right after remove keeps the for-each iterator from moving on over
            // a modified list, which could throw ConcurrentModificationException.
            break;
        }

        if (!TextUtils.isEmpty(temp)) {
            listStyle = temp;
        }

        try {
            // Takes the slice after the cached prefix: with 4 cached items and a 10-item payload,
            // secondBeans gets payload indices 4 to 9. In loadPage(true) the prefix was prepended,
            // so the slice is exactly the new page.
            List<ViewHolderBean> secondBeans = response.payload.subList(items.size(), response.payload.size());
            beans.secondBeans.clear();
            if (secondBeans != null) {
                beans.secondBeans.addAll(secondBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beans;
    }

    public String getOrder() {
        return filter != null ? filter.getOrder() : "";
    }

    public String getTagIds() {
        return filter != null ? filter.getTagIds() : "";
    }

    /**
     * A set filter decides the style, even when its list_style is null.
     */
    public String getListStyle() {
        return filter != null ? filter.list_style : listStyle;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * With the flag true, paging restarts at 1 and loadPage(true) rebuilds the full result;
     * otherwise the filter is only stored for the next request.
     */
    public void applyFilter(FilterViewHolder.FilterBean bean, boolean isLoadMore) {
        filter = bean;
        if (isLoadMore) {
            pageIndex = 1;
            loadPage(true);
        }
    }

    /**
     * With isParentChange true, the cached header is put in front of the response and a full
     * result goes to resultData; with false, only the new page goes to listData.
     */
    public void loadPage(final boolean isParentChange) {
        cancelRequest();
        disposable = repository.loadFilterList(channelId,
                getTagIds(),
                filter != null ? filter.getSubChannelIds() : "",
                getOrder(),
                filter != null ? filter.tab_id : "",
                filter != null ? filter.getArticleLevels() : "",
                pageIndex,
                filter != null ? filter.getCategoryIds() : "",
                filter != null ? filter.getBrandIds() : "",
                getListStyle())
                .subscribe(response -> {
                    if (TextUtils.equals(response.error_code, "0")) {
                        if (isParentChange) {
                            response.payload.addAll(0, items);
                            resultData.postValue(buildResult(response));
                        } else {
                            listData.postValue(response.payload);
                        }
                        // Advances only on success, so a failed page is requested again with the
                        // same index.
                        pageIndex++;
                    } else {
                        // false tells the fragment this was not a first-page load, so the current
                        // list stays visible.
                        failed.postValue(false);
                    }
                }, throwable -> failed.postValue(false));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        cancelRequest();
    }

    static class FilterViewModelFactory implements ViewModelProvider.Factory {
        public FilterViewModelFactory() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds the repository around the ArticleLoadErrorAction service from ApiClient; the
            // unchecked cast holds because the fragment asks for FilterListViewModel.
            return (T) new FilterListViewModel(new FilterRepository(ApiClient.createService(ArticleLoadErrorAction.class)));
        }
    }

}
