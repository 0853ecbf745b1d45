/*
 * Implemented by the screen and driven by the presenter. The methods cover a load's course
 * (loading, success, error, retry), the header content, the pages of feeds, and resetting the
 * filter, tab and date selections.
 */
package app.client.koubei.bask.list.mvp;

import com.privinia.client.android.community.bask.BaskListResponse;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

/**
 * View side of the bask list ("全部晒物" / "全网口碑"): what the presenter shows on the screen.
 */
public interface ArticleModel {
    void showLoading();

    void setTitle(String title);

    void retryLoad();

    void onLoadSuccess();

    void onLoadError();

    void setHeadData(BaskListResponse.Content content);

    /**
     * clearFirst tells the screen whether this page starts a fresh list.
     */
    void showFeeds(List<FeedHolderBean> data, boolean clearFirst);

    /**
     * 0: loaded, 1: no more data (footer), 2: end of list, 3: a further page loaded.
     */
    void showState(int code);

    void resetFilter();

    void setSelectedIndex(int selectIndex);

    void setDateSelect(int dateSelect);
}
