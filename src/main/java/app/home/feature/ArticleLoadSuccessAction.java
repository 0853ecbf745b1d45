package app.home.feature;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.List;

import app.client.common.feed.adapter.BaseCellAdapter;

/**
 * Adapter of the feed page: the header items, the filter tab bar (zz_type list_flow_tab) and the
 * feed items. The tab bar's data is kept as the secondary data, for the floating copy.
 */
public class ArticleLoadSuccessAction extends BaseCellAdapter<ViewHolderBean> {
    public final FilterListFragment fragment;
    public final FilterViewHolder.FilterListener filterListener;
    public FilterViewHolder.FilterComponent secondaryData;

    public ArticleLoadSuccessAction(FilterListFragment fragment, FilterViewHolder.FilterListener filterListener) {
        this.fragment = fragment;
        this.filterListener = filterListener;
    }

    /**
     * Replaces the list with a first page; its first tab bar becomes the secondary data.
     */
    public void setData(List<ViewHolderBean> firstBeans, List<ViewHolderBean> secondBeans) {
        secondaryData = null;
        for (ViewHolderBean bean : firstBeans) {
            if (bean instanceof FilterViewHolder.FilterComponent) {
                secondaryData = (FilterViewHolder.FilterComponent) bean;
                break;
            }
        }
        dataList.clear();
        dataList.addAll(firstBeans);
        dataList.addAll(secondBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page of feed items.
     */
    public void setData(List<ViewHolderBean> items) {
        addItems(items);
    }

    public FilterViewHolder.FilterComponent getSecondaryData() {
        return secondaryData;
    }

    public void setSecondaryData(FilterViewHolder.FilterComponent secondaryData) {
        this.secondaryData = secondaryData;
    }

    /**
     * Position of the tab bar row; past the last row when the list has none.
     */
    public int getStickyPosition() {
        int index = secondaryData == null ? -1 : dataList.indexOf(secondaryData);
        return index < 0 ? dataList.size() : index;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(dataList.get(position));
    }

    /**
     * The registry's holder of the view type; the filter tab bar reports to the page.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder instanceof FilterViewHolder) {
            ((FilterViewHolder) holder).setListener(filterListener);
        }
        return holder;
    }
}
