/*
 * Paged loader for the bask list. Each load cancels any request still in flight, builds a request
 * from the feed type, item, tab, sub-tab and page, then on the main thread replaces or extends the
 * shown rows. page advances only after a successful reply, and card and publish are refreshed only
 * on first-page loads; onTailClick later routes from publish. A short page ends the list by adding
 * a tail row (cell_type -3) and showing state 2.
 */
package brand.koubei.bask.list;

import android.content.Context;

import com.privinia.client.android.community.bask.BaskListResponse;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.client.koubei.bask.list.mvp.ArticleModel;
import app.data.api.RedirectRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the bask list: loads the pages of the product's bask posts (feed_type "1") or
 * word-of-mouth posts for the chosen tab and date tab, and ends the list with the tail row that
 * opens the bask publisher.
 */
public class TailClickListener implements BaskListPresenter {
    /**
     * Rows in a full page; a reply with fewer rows is taken as the last page.
     */
    public static final int PAGE_SIZE = 10;

    public final Context context;
    public final ArticleModel view;
    public final BrandKoubeiModel model = new BrandKoubeiModel();

    public String params;
    public String feedType;
    public String itemId;
    public boolean isBask;

    public BaskListResponse.Card card;
    public BaskListResponse.PublishBaskBean publish;
    public String tabId = "";
    public String subTabId = "";
    /**
     * The last page loaded successfully: it starts at 1 and returns to 1 after any successful load
     * that is not a loadMore.
     */
    public int page = 1;
    /**
     * Holds the in-flight request so the next load can cancel it.
     */
    public Disposable disposable;

    public TailClickListener(Context context, ArticleModel view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialize() {
        model.initialize();
    }

    /**
     * loadMore asks for the next page; clearFirst replaces the list (and the header) with page 1.
     */
    public void loadData(boolean loadMore, boolean clearFirst) {
        // Disposing drops the older reply, so a slow earlier page cannot land after a newer tab's
        // data.
        if (disposable != null) {
            disposable.dispose();
        }
        // For example, page 2 with loadMore asks for page 3; any other call asks for page 1.
        int nextPage = loadMore ? page + 1 : 1;
        Map<String, String> request = new HashMap<>();
        // A null feed type or item id is sent as an empty string.
        request.put("feed_type", feedType == null ? "" : feedType);
        request.put("item_id", itemId == null ? "" : itemId);
        request.put("tag_id", tabId);
        request.put("sub_tag_id", subTabId);
        request.put("page", String.valueOf(nextPage));
        disposable = model.requestProducts(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed reply, or one with no data, is handled the same way as a network
                    // error.
                    if (!response.isSuccess() || response.data == null) {
                        onFailure(loadMore);
                        return;
                    }
                    // Updated only on success, so a failed loadMore retries the same next page.
                    page = nextPage;
                    BaskListResponse.Content content = response.data;
                    // Only first-page loads refresh the header, card and publish info.
                    if (!loadMore) {
                        card = content.card;
                        publish = content.publish_shaiwu;
                        view.setHeadData(content);
                    }
                    // Copied into a new list so that adding the tail row never changes the
                    // response's own list; null rows become an empty list.
                    List<FeedHolderBean> rows = content.rows == null ? new ArrayList<>() : new ArrayList<>(content.rows);
                    // For example, 7 rows is fewer than 10, so the list ends. Exactly 10 rows does
                    // not end it, so the next loadMore may return 0 rows and add the tail then.
                    boolean end = rows.size() < PAGE_SIZE;
                    if (end) {
                        FeedHolderBean tail = new FeedHolderBean();
                        tail.cell_type = -3;
                        rows.add(tail);
                    }
                    // clearFirst, not loadMore, decides whether the rows replace or extend the
                    // list, so loadData(false, false) reloads page 1 but appends it.
                    view.showFeeds(rows, clearFirst);
                    view.onLoadSuccess();
                    // Shows state 3 after a loadMore and state 0 after a first load, then also
                    // state 2 when the end was reached.
                    view.showState(loadMore ? 3 : 0);
                    if (end) {
                        view.showState(2);
                    }
                }, error -> onFailure(loadMore));
    }

    /**
     * A failed loadMore only sets state 3 and keeps the shown rows; a failed first load also
     * reports the error to the view.
     */
    public void onFailure(boolean loadMore) {
        if (loadMore) {
            view.showState(3);
        } else {
            view.showState(0);
            view.onLoadError();
        }
    }

    public void selectTab(BaskListResponse.FilterTab tab) {
        // A new tab clears the sub-tab and resets the date choice before reloading page 1.
        tabId = tab.tag_id;
        subTabId = "";
        view.setDateSelect(0);
        loadData(false, true);
    }

    public void selectSubTab(BaskListResponse.FilterTab tab) {
        subTabId = tab.tag_id;
        loadData(false, true);
    }

    /**
     * The tail row opens the bask publisher the server named for this product.
     */
    public void onTailClick() {
        // Does nothing until a first page has supplied publish with redirect data.
        if (publish != null && publish.redirect_data != null) {
            // itemId is passed along in the router params.
            RedirectRouter.withParams(new RouterParams(itemId, 0)).routeFromData(publish.redirect_data, context);
        }
    }
}
