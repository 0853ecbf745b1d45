/*
 * Drives a three-level brand category filter: parseIntent reads the brand and result URL and loads
 * level 1, and each loaded list is stored in its level field and handed to the view. Requests run
 * on an io thread and deliver on the main thread; responses with a non-empty list are cached under
 * a key built from level and parent id, and onStart clears that cache. Levels 2 and 3 get a
 * preselected "全部" entry with ID -1 put first, and onConfirm builds the result URL from the
 * deepest selected entry that is not that entry.
 */
package app.wiki.brandfilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privinia.core.module_wiki.filter.FilterResponse;
import com.privinia.zzkit.bean.RouterParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.data.api.RedirectRouter;
import app.detail.base.lifecycle.LifecycleComponent;
import app.detail.base.presenter.BasePresenter;
import filter.widget.category.FilterItem;
import app.util.view.helper.DialogFactory;

public class BrandFilterPresenterImpl extends BasePresenter implements BrandFilterPresenter {
    /**
     * Latest load; loadItems passes it to dispose before starting another and assigns the new
     * subscription here.
     */
    public Disposable subscription;
    /**
     * Keyed by DialogFactory.resolveId(level, parentCateId). Only responses with a non-empty list
     * are stored, and because the list is changed after it is stored, cached level 2 and 3 lists
     * already hold the "全部" entry.
     */
    public final Map<String, FilterResponse> responseCache = new HashMap<>();

    /**
     * Read from intent extras in parseIntent; the first level-1 response fills resultUrl and
     * brandName only if they are still empty.
     */
    public String brandId;
    public String brandName;
    public String resultUrl;

    /**
     * Current list of each level, written through storeList; null after a failed or empty load at
     * that level.
     */
    public List<FilterResponse.FilterBean> firstLevelList;
    public List<FilterResponse.FilterBean> secondLevelList;
    public List<FilterResponse.FilterBean> thirdLevelList;

    public BrandFilterPresenterImpl(Context context, BrandFilterView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        // With the cache empty, the next loadItems call for any level sends a request again.
        responseCache.clear();
    }

    @Override
    public void onThirdLevelClick(FilterItem view, int id) {
        // Index 0 of the third level is treated as the "全部" entry, and nothing happens if the list
        // is missing, empty or starts with null.
        if (thirdLevelList == null || thirdLevelList.isEmpty()) {
            return;
        }
        FilterResponse.FilterBean item = thirdLevelList.get(0);
        if (item == null) {
            return;
        }

        // id 0 deselects every other entry but does not itself select index 0; any other id only
        // deselects index 0, and the view is refreshed only when that changed something.
        if (id == 0) {
            for (FilterResponse.FilterBean temp : thirdLevelList) {
                if (temp != null && temp != item) {
                    temp.setSelected(false);
                }
            }
            ((BrandFilterView) host).refreshLevel(2);
        } else {
            if (item.isSelected()) {
                item.setSelected(false);
                ((BrandFilterView) host).refreshLevel(2);
            }
        }
    }

    @Override
    public LifecycleComponent createComponent() {
        // loadItems casts component to BrandFilterModelImpl, so this must keep returning that
        // type.
        return new BrandFilterModelImpl();
    }

    public void attachView() {
        BrandFilterHelper.bind(this);
    }

    public void parseIntent(Intent intent) {
        brandId = intent.getStringExtra("brand_id");
        brandName = intent.getStringExtra("brand_name");
        resultUrl = intent.getStringExtra("result_url");

        // Level 1 uses parent id "0"; autoSync true lets this first response fill missing intent
        // values and chain a level-2 load.
        loadItems("1", "0", true);
    }

    public void loadItems(String level, String parentCateId, boolean autoSync) {
        // Only the newest load is meant to deliver, so a still-running earlier one is disposed
        // first.
        if (!isDisposed(subscription)) {
            dispose(subscription);
        }

        // Cache hit: no request is sent. If the first entry is titled "全部", selection is reset to
        // that entry alone, so a revisited level 2 or 3 starts again at "all". On this path
        // autoSync has no effect: no URL or name is filled and no level 2 is chained.
        String identifier = DialogFactory.resolveId(level, parentCateId);
        FilterResponse cachedBody = responseCache.get(identifier);
        if (cachedBody != null) {
            List<FilterResponse.FilterBean> dataList = cachedBody.data.list;
            storeList(level, dataList);
            if (dataList != null && !dataList.isEmpty()) {
                FilterResponse.FilterBean bean = dataList.get(0);
                if (bean != null && TextUtils.equals(bean.title, "全部")) {
                    for (FilterResponse.FilterBean temp : dataList) {
                        if (temp != null) {
                            temp.setSelected(false);
                        }
                    }
                    bean.setSelected(true);
                }
            }
            ((BrandFilterView) host).showLevel(level, dataList);
            return;
        }

        // cate_id carries the parent category id, for example "0" for level 1.
        Map<String, String> params = new HashMap<>();
        params.put("brand_id", brandId);
        params.put("level", level);
        params.put("cate_id", parentCateId);

        subscription = ((BrandFilterModelImpl) component)
                .loadCategories(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // A level-1 failure shows the error state; a deeper failure clears that level
                    // and shows it empty. The error handler passed to subscribe then only prints
                    // the stack trace.
                    if (TextUtils.equals(level, "1")) {
                        ((BrandFilterView) host).showLoadError();
                    } else {
                        storeList(level, null);
                        ((BrandFilterView) host).showLevel(level, null);
                    }
                })
                .subscribe(response -> {
                    String region = level;
                    // A null response, null data, null list or empty list all count as empty.
                    // Level 1 then shows the empty state, a deeper level is cleared, and nothing
                    // is cached, so the next visit asks again.
                    boolean isEmpty = (response == null || response.data == null || response.data.list == null || response.data.list.isEmpty());
                    if (isEmpty) {
                        if (TextUtils.equals("1", region)) {
                            ((BrandFilterView) host).showEmpty();
                        } else {
                            storeList(region, null);
                            ((BrandFilterView) host).showLevel(region, null);
                        }
                    } else {
                        // Caching happens before the "全部" entry is added below; that entry lands
                        // in the cached list too, and the cache-hit path relies on finding it.
                        responseCache.put(identifier, response);
                        FilterResponse.FilterData body = response.data;
                        List<FilterResponse.FilterBean> dataList = body.list;

                        if (dataList != null && !dataList.isEmpty()) {
                            // ID -1 is what getSelectedItems and onSecondLevelClick use to
                            // recognise this entry, so picking it makes onConfirm fall back to the
                            // parent level's id.
                            FilterResponse.FilterBean item = new FilterResponse.FilterBean();
                            item.ID = "-1";
                            item.title = "全部";

                            // The second and third levels start with a preselected "all" entry
                            switch (region) {
                                case "1":
                                    break;
                                case "2":
                                    item.setSelected(true);
                                    dataList.add(0, item);
                                    break;
                                case "3":
                                    item.setSelected(true);
                                    dataList.add(0, item);
                                    break;
                            }
                        }

                        storeList(region, dataList);
                        ((BrandFilterView) host).showLevel(region, dataList);

                        // autoSync is true only for the level-1 load started by parseIntent, and
                        // intent values are kept when present.
                        if (autoSync) {
                            if (TextUtils.isEmpty(resultUrl)) {
                                resultUrl = body.url;
                            }
                            if (TextUtils.isEmpty(brandName)) {
                                brandName = body.brand_name;
                            }

                            // Level 1 has no "全部" entry inserted, so index 0 is a real category:
                            // for example an ID of "12" leads to loadItems("2", "12", false).
                            FilterResponse.FilterBean firstItem = dataList.get(0);
                            if (firstItem == null) {
                                return;
                            }

                            loadItems("2", firstItem.ID, false);
                        }
                    }
                }, Throwable::printStackTrace);
        addDisposable(subscription);
    }

    @Override
    public void onFirstLevelSelected(int position) {
        ((BrandFilterView) host).updateSelection("1", position);
        // The levels below the new choice start over.
        ((BrandFilterView) host).clearOtherSelections();
        // The bounds check covers a click, or onClear, before level 1 has a list; the view is
        // still updated but nothing loads.
        if (firstLevelList != null && position < firstLevelList.size()) {
            FilterResponse.FilterBean bean = firstLevelList.get(position);
            loadItems("2", bean.ID, false);
        }
    }

    /**
     * Level strings other than "1" to "3" are ignored, and a null data marks the level as having
     * nothing to pick.
     */
    public final void storeList(String level, List<FilterResponse.FilterBean> data) {
        switch (level) {
            case "1":
                firstLevelList = data;
                break;
            case "2":
                secondLevelList = data;
                break;
            case "3":
                thirdLevelList = data;
                break;
        }
    }

    @Override
    public void onSecondLevelClick(FilterItem view, int id) {
        // Clicking a selected entry deselects it and clears level 3. Otherwise other selections
        // are cleared, this one is selected, and id is used as an index into secondLevelList: the
        // "全部" entry shows level 3 empty without storing it, and a real category loads level 3.
        if (view.isSelected()) {
            view.setSelected(false);
            ((BrandFilterView) host).clearThirdLevel();
        } else {
            ((BrandFilterView) host).clearOtherSelections();
            view.setSelected(true);
            ((BrandFilterView) host).updateSelection("2", id);

            if (secondLevelList != null && id < secondLevelList.size()) {
                FilterResponse.FilterBean bean = secondLevelList.get(id);
                if (TextUtils.equals(bean.ID, "-1")) {
                    ((BrandFilterView) host).showLevel("3", null);
                } else {
                    loadItems("3", bean.ID, false);
                }
            }
        }
    }

    /**
     * Returns the ID of the first selected entry at level other than "全部", else the cateId passed
     * in, so chaining levels 1, 2 and 3 gives the deepest real pick.
     */
    public final String resolveId(String cateId, String level) {
        String id = cateId;
        List<FilterResponse.FilterBean> dataList = getSelectedItems(level, false);
        if (!dataList.isEmpty()) {
            FilterResponse.FilterBean bean = dataList.get(0);
            if (bean != null) {
                id = bean.ID;
            }
        }
        return id;
    }

    /**
     * Keeps selected, non-null entries in list order; an unknown level or a null or empty list
     * gives an empty list, never null, which resolveId relies on.
     */
    public final List<FilterResponse.FilterBean> getSelectedItems(String level, boolean mode) {
        List<FilterResponse.FilterBean> result = new ArrayList<>();
        List<FilterResponse.FilterBean> dataList = null;
        switch (level) {
            case "1":
                dataList = firstLevelList;
                break;
            case "2":
                dataList = secondLevelList;
                break;
            case "3":
                dataList = thirdLevelList;
                break;
        }
        if (dataList == null || dataList.isEmpty()) {
            return result;
        }
        for (FilterResponse.FilterBean item : dataList) {
            if (item == null) {
                continue;
            }
            if (!item.isSelected()) {
                continue;
            }
            // The "all" entry (ID -1) is only included when mode is set
            if (mode || !TextUtils.equals(item.ID, "-1")) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 确定: opens the result page with the brand and the deepest picked category.
     */
    @Override
    public void onConfirm() {
        // Example: level 1 has "5" selected, level 2 is on "全部" (skipped) and level 3 has nothing,
        // so the calls go "" to "5" to "5" to "5" and cate_id is 5. With nothing picked at level 1
        // it is empty.
        String cateId = resolveId(resolveId(resolveId("", "1"), "2"), "3");
        // Only brandName is URI-encoded; brandId and cateId are written into the query as they
        // are.
        RedirectRouter.withParams(new RouterParams()).openWebPage(context, String.format("%s?brand_id=%s&brand_name=%s&cate_id=%s",
                resultUrl, brandId, Uri.encode(brandName), cateId));
    }

    /**
     * 重置: back to the first category with nothing picked below it.
     */
    @Override
    public void onClear() {
        // Selects the first level-1 category, clears lower selections and reloads its level 2,
        // which a cached response serves without a request.
        onFirstLevelSelected(0);
    }

    @Override
    public void initialize() {

    }
}
