/*
 * Loads the wiki feed for its screen and publishes the results through LiveData. loadWikiResponse
 * fetches the first page with its style and filters, then loadFilterData fetches sort and brand
 * options and broadcasts them as a FilterResultEvent. Further pages and filtered reloads go
 * through requestFeedList, which uses the shared queryParams and pageNumber. mapToViewHolders
 * wraps each row bean of every page in a holder wrapper tagged with its view type. The first-page
 * load and requestFeedList share feedDisposable, so starting either one cancels whichever is in
 * flight.
 */
package app.wiki.feed.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.module_wiki.tab.bean.WikiFeedListBean;
import com.privinia.core.module_wiki.tab.bean.WikiResponse;
import com.privinia.zzkit.bean.Feed250151Bean;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.bean.FilterBean;
import com.privinia.zzkit.holders.Holder250151;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.ComponentTypeAdapter;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.LinkedList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.user.login.LoginHelper;
import app.ui.GsonUtils;
import app.base.BaseViewModel;
import app.core.kit.event.DrawerFilterEvent;
import app.core.kit.event.FilterResultEvent;

public class WikiFeedViewModel extends BaseViewModel {

    /**
     * Filter and search values sent with every list request; they stay empty strings until a
     * filter or query sets them.
     */
    private static class FeedQueryParams {
        public String listStyle = "0";
        public String rowId = "";
        public String keyword = "";
        public String brand = "";
        public String category = "";
        public String sortKey = "";
        public String tagId = "";
    }

    enum FeedLoadType {
        INIT,
        REFRESH,
        MORE
    }

    /**
     * Posted when a load fails. It carries only the kind of load, so the screen knows whether the
     * first load, a refresh or a next page failed.
     */
    static final class FeedLoadState {

        public final FeedLoadType loadType;

        public FeedLoadState(FeedLoadType loadType, String errorMessage) {
            this.loadType = loadType;
        }
    }

    public final WikiFeedRepository repository = new WikiFeedRepository();

    public final MutableLiveData<List<FilterBean>> filterLiveData = new MutableLiveData<>();
    /**
     * Holds the full list for a first load or refresh, while moreLiveData holds rows to append for
     * the next page.
     */
    public final MutableLiveData<List<ViewHolderBean>> listLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<ViewHolderBean>> moreLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> styleLiveData = new MutableLiveData<>();
    public final MutableLiveData<FeedLoadState> loadStateLiveData = new MutableLiveData<>();

    public WikiResponse wikiResponse;
    /**
     * Page to request next. It starts at 1, becomes 2 after the first page and is reset to 1 by a
     * refresh; a failed load leaves it unchanged, so a retry asks for the same page.
     */
    public int pageNumber = 1;
    public final FeedQueryParams queryParams = new FeedQueryParams();

    public Disposable feedDisposable;
    public Disposable filterDisposable;

    public void loadFilterData(String jsonString) {
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
        }
        filterDisposable = repository.api.getSortBrand("7")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A missing, non-numeric or non-zero error_code ends the call silently with no
                    // event, as does a missing data object or an empty list.
                    int code = -1;
                    if (response != null && response.has("error_code")) {
                        try {
                            code = response.get("error_code").getAsInt();
                        } catch (Exception ignored) {
                        }
                    }
                    if (code != 0) {
                        return;
                    }
                    JsonObject data = LoginHelper.getJsonObject(response, "data");
                    if (data == null) {
                        return;
                    }
                    JsonArray list = data.getAsJsonArray("list");
                    if (list == null || list.size() <= 0) {
                        return;
                    }

                    // Carries both the filter JSON from the first page and the fetched list to
                    // subscribers of the default EventBus.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterResultEvent(jsonString, list.toString()));
                }, e -> e.getMessage());
    }

    /**
     * Copies the drawer's choices into queryParams and reloads from page 1; category keeps
     * whatever updateQuery last set.
     */
    public void onFilterChanged(DrawerFilterEvent event) {
        queryParams.rowId = event.sort.row_id;
        queryParams.keyword = event.keyword;
        queryParams.brand = event.maxPrice; // the checked attribute ids, sent as attr_ids
        queryParams.sortKey = event.sortKey;
        queryParams.tagId = event.tagId;
        requestFeedList(true);
    }

    public void loadWikiResponse(String articleId) {
        if (feedDisposable != null && !feedDisposable.isDisposed()) {
            feedDisposable.dispose();
        }
        feedDisposable = repository.api.getBaikeList(articleId)
                .compose(upstream -> repository.getInitialWikiResponse(upstream))
                .compose(applySchedulers())
                .subscribe(response -> {
            this.wikiResponse = response;
            final List<ViewHolderBean> dataList = mapToViewHolders(response.list);
            styleLiveData.postValue(response.list.list_style);
            listLiveData.postValue(dataList);
            filterLiveData.postValue(response.filter);
            loadFilterData(GsonUtils.toJson(response.filter));
            // Advances to 2, so the first requestFeedList(false) asks for the second page.
            this.pageNumber++;
        }, f -> {
            loadStateLiveData.postValue(new FeedLoadState(FeedLoadType.INIT, f.getMessage()));
        });
    }

    public void updateQuery(String keyword, String sort) {
        queryParams.keyword = keyword;
        // The sort argument is stored as the category parameter, then the list reloads from page
        // 1.
        queryParams.category = sort;
        requestFeedList(true);
    }

    public void requestFeedList(boolean canSelectCoverDialog) {
        // true reloads from page 1 and its result replaces the list; false fetches pageNumber and
        // its rows are appended.
        if (canSelectCoverDialog) {
            pageNumber = 1;
        }
        if (feedDisposable != null && !feedDisposable.isDisposed()) {
            feedDisposable.dispose();
        }
        // Once the first page is loaded, its list style is sent with each request; before that the
        // default "0" is used.
        if (wikiResponse != null) {
            queryParams.listStyle = wikiResponse.list.list_style;
        }
        feedDisposable = repository.api.getFilteredList(queryParams.rowId, queryParams.keyword,
                queryParams.brand, queryParams.category, queryParams.sortKey, queryParams.tagId,
                String.valueOf(pageNumber), queryParams.listStyle)
                .map(response -> repository.parseFeedList(response))
                .compose(applySchedulers())
                .subscribe(list -> {
            if (canSelectCoverDialog) {
                styleLiveData.postValue(list.list_style);
                listLiveData.postValue(mapToViewHolders(list));
            } else {
                moreLiveData.postValue(mapToViewHolders(list));
            }
            pageNumber++;
        }, f -> {
            loadStateLiveData.postValue(new FeedLoadState(canSelectCoverDialog ? FeedLoadType.REFRESH : FeedLoadType.MORE, f.getMessage()));
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<ViewHolderBean> mapToViewHolders(WikiFeedListBean feedList) {
        List<ViewHolderBean> dataList = new LinkedList<>();
        List<FeedHolderBean> beans = feedList.rows;
        for (FeedHolderBean bean : beans) {
            try {
                // These rows are copied into a Feed250151Bean through a JSON round trip and tagged
                // as type 250151.
                if (bean instanceof Feed25015Bean) {
                    Holder250151.Wrapper250151 wrapper = new Holder250151.Wrapper250151();
                    wrapper.zz_content = (Feed250151Bean) GsonUtils.fromJson(GsonUtils.toJson(bean), Feed250151Bean.class);
                    wrapper.zz_type = "250151";
                    dataList.add(wrapper);
                    continue;
                }

                // cell types starting with "99" are keyed with an "s" in place of "99"
                String trueCellType = String.valueOf(bean.getTrue_cell_type());
                // Every "99" in the type is replaced, not only the prefix: "9901" gives "s01" and
                // "99199" gives "s1s". Types that do not start with "99", such as "25015", are
                // hashed unchanged.
                int hashKey = trueCellType.startsWith("99") ? trueCellType.replace("99", "s").hashCode()
                        : trueCellType.hashCode();
                // An unregistered type gets a plain HolderBeanWrapper, so the row is kept with its
                // own type string.
                Class holderBeanClazz = ComponentTypeAdapter.zzHolderBeanMap.get(hashKey);
                HolderBeanWrapper<FeedHolderBean> wrapper;
                if (holderBeanClazz != null) {
                    wrapper = (HolderBeanWrapper<FeedHolderBean>) holderBeanClazz.newInstance();
                } else {
                    wrapper = new HolderBeanWrapper<>();
                }

                wrapper.zz_content = bean;
                wrapper.zz_type = trueCellType;

                dataList.add(wrapper);
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * Lets a ViewModelProvider build this model; it returns a new WikiFeedViewModel whatever class
     * is asked for.
     */
    static class WikiFeedViewModelFactory implements ViewModelProvider.Factory {

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new WikiFeedViewModel();
        }
    }
}
