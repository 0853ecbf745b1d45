/*
 * Feed adapter for FeedHolderBean items. Each item's cell_type becomes its view type. Holder
 * creation asks BaseCellAdapter first and falls back to a plain CellHolder, so RecyclerView and
 * direct createCellHolder callers get the same kind of holder.
 */
package app.search.result;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.beans.FeedHolderBean;

import app.client.common.feed.adapter.BaseCellAdapter;
import app.client.common.feed.CellHolder;

import app.holder.item.BaseViewHolder;

public class ResultCellAdapterA extends BaseCellAdapter<FeedHolderBean> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<FeedHolderBean, String> holder = super.createCellHolder(parent, viewType);
        // When the base class has no holder for this view type, a CellHolder is used and given the
        // view type through setPosition.
        if (holder == null) {
            holder = new CellHolder(parent);
            holder.setPosition(viewType);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder h = (BaseViewHolder) holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null items map to view type 0 instead of throwing.
        if (position >= 0 && position < dataList.size() && dataList.get(position) != null) {
            return dataList.get(position).getCell_type();
        }
        return 0;
    }

    @Override
    public BaseViewHolder<FeedHolderBean, String> createCellHolder(ViewGroup parent, int viewType) {
        // Direct callers get the same base-then-CellHolder fallback that onCreateViewHolder gives
        // RecyclerView.
        BaseViewHolder<FeedHolderBean, String> holder = super.createCellHolder(parent, viewType);
        if (holder == null) {
            holder = new CellHolder(parent);
            holder.setPosition(viewType);
        }
        return holder;
    }
}
