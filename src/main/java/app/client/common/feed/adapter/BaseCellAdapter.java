/*
 * Items flow from setItems or addItems into dataList. getItemViewType turns each item's zz_type
 * into a view type. onCreateViewHolder asks the registry for a matching holder, and
 * onBindViewHolder gives it the position and the data that bindingData chooses by reflection.
 */
package app.client.common.feed.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.client.common.feed.CellHolder;
import app.holder.item.BaseViewHolder;
import app.holder.registry.AtlasRegistryProvider;

/**
 * Adapter of a feed list. Each item is shown by the holder that the holder atlas registers for its
 * view type; a type with no holder gets a plain CellHolder. A holder gets the item, or the content
 * bean of a wrapped item, whichever its onBindItem takes.
 */
public class BaseCellAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only store of items, read by position during layout and binding.
     */
    public final List<T> dataList = new ArrayList<>();

    /**
     * Replaces all items; null clears the list.
     */
    public void setItems(List<T> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        // A full reset, because any position may have changed.
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; null or empty adds nothing.
     */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The old size, read before the append, is where the new range starts. Ten items plus a
        // page of five notify an insert of five at position 10.
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * The holder registered for the view type, or null when there is none.
     */
    public BaseViewHolder<FeedHolderBean, String> createCellHolder(ViewGroup parent, int viewType) {
        return AtlasRegistryProvider.getRegistry().createHolder(parent, viewType);
    }

    /**
     * The view type of a list item: its zz_type as a number (a cell type such as "20001"), or the
     * hash of a named component's zz_type (such as "list_flow_tab"); 0 without one.
     */
    public static int viewTypeOf(ViewHolderBean item) {
        // A null item or type falls back to view type 0.
        if (item == null || item.zz_type == null) {
            return 0;
        }
        try {
            // The text "20001" gives view type 20001. A name such as "list_flow_tab" fails to
            // parse and uses its String hash code instead.
            return Integer.parseInt(item.zz_type);
        } catch (NumberFormatException e) {
            return item.zz_type.hashCode();
        }
    }

    /**
     * What the holder binds: the item, or the wrapped content when the holder's onBindItem takes
     * that, or null when it takes neither.
     */
    public static Object bindingData(RecyclerView.ViewHolder holder, Object item) {
        // getMethods lists public methods, inherited ones included, and the first non-bridge
        // onBindItem decides. Bridge methods are skipped because generic erasure gives them an
        // Object parameter that would accept any item.
        for (Method method : holder.getClass().getMethods()) {
            if ("onBindItem".equals(method.getName()) && !method.isBridge()) {
                Class<?> type = method.getParameterTypes()[0];
                // A null item, or one the holder takes as it is, is passed through unchanged.
                if (item == null || type.isInstance(item)) {
                    return item;
                }
                // Otherwise the item is unwrapped. A HolderBeanWrapper whose zz_content is a
                // FeedHolderBean goes to an onBindItem(FeedHolderBean) holder as that content;
                // anything else gives null.
                Object content = item instanceof HolderBeanWrapper ? ((HolderBeanWrapper<?>) item).zz_content : null;
                return type.isInstance(content) ? content : null;
            }
        }
        // A holder with no onBindItem gets the item as it is.
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        // Items that are not ViewHolderBean all share view type 0.
        return item instanceof ViewHolderBean ? viewTypeOf((ViewHolderBean) item) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<FeedHolderBean, String> holder = createCellHolder(parent, viewType);
        // Null from the registry means no holder is registered, so a CellHolder stands in. Every
        // holder is therefore a BaseViewHolder, which the raw casts in binding rely on.
        return holder != null ? holder : new CellHolder(parent);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setPosition(position);
        ((BaseViewHolder) holder).setItemDataSource(bindingData(holder, dataList.get(position)));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
