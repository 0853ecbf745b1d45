package app.client.common.feed.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.ArrayList;
import java.util.List;

import app.client.common.feed.CellHolder;
import app.holder.item.BaseViewHolder;

/**
 * Adapter of a feed list. Each item is shown by the holder of its view type; a type with no
 * holder gets a plain CellHolder. A wrapped item binds its content bean.
 */
public class BaseCellAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<T> dataList = new ArrayList<>();

    /**
     * Replaces all items; null clears the list.
     */
    public void setItems(List<T> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; null or empty adds nothing.
     */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * The holder registered for the view type, or null when there is none. No holder atlas is
     * generated into this build, so the base adapter knows none.
     */
    public BaseViewHolder<FeedHolderBean, String> createCellHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<FeedHolderBean, String> holder = createCellHolder(parent, viewType);
        return holder != null ? holder : new CellHolder(parent);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = dataList.get(position);
        if (item instanceof HolderBeanWrapper) {
            item = ((HolderBeanWrapper) item).zz_content;
        }
        ((BaseViewHolder) holder).setPosition(position);
        ((BaseViewHolder) holder).setItemDataSource(item);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
