/*
 * Adapter for a list whose adapter position 0 is a header view given at construction, followed by
 * feed cells, title rows and a tail row. setItemsWithHeader puts a blank bean at index 0 so data
 * indices match adapter positions. getItemViewType maps position 0 to -1 and every other position
 * to the bean's cell type. Both holder factories turn -1, -2 and -3 into header, title and tail
 * holders and pass other types to the base class. Binding sets the data, then picks padding and
 * background from the position, the cell type and highlightPosition, using pixel sizes computed
 * once in the constructor.
 */
package brand.koubei.bask.list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.R;
import com.privinia.client.android.community.bask.BaskListHeadView;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.ArrayList;
import java.util.List;

import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;
import app.client.common.feed.adapter.BaseCellAdapter;
import app.core.user.login.LoginHelper;

public class BaskListAdapter extends BaseCellAdapter<FeedHolderBean> {
    /**
     * Puts the shared header view inside the container frame of bask_head_container; binding and
     * events do nothing, because the header view draws its own content.
     */
    private static class HeadHolder extends BaseViewHolder<FeedHolderBean, String> {

        public HeadHolder(ViewGroup parent, View head) {
            super(parent, R.layout.bask_head_container);
            FrameLayout container = itemView.findViewById(R.id.container);
            // Empties the frame first so the header view is its only child.
            container.removeAllViews();
            container.addView(head);
        }

        @Override
        public void onBindItem(FeedHolderBean data) {
        }

        @Override
        public void dispatch(ItemEvent event) {
        }
    }

    /**
     * Pixel spacing converted from dp once: 18dp below the highlighted item, 22dp above position
     * 1, 26dp above other items, 12dp on each side, and a 10dp gap used in multiples.
     */
    public final int bottomPadding;
    public final int firstItemTopPadding;
    public final int itemTopPadding;
    public final int horizontalPadding;
    public final int verticalGap;


    public BaskListAdapter(BaskListHeadView view) {
        // headView is assigned before the conversions because each dpToPx call below takes it as
        // its argument.
        headView = view;
        horizontalPadding = LoginHelper.dpToPx(headView, 12);
        itemTopPadding = LoginHelper.dpToPx(headView, 26);
        verticalGap = LoginHelper.dpToPx(headView, 10);
        firstItemTopPadding = LoginHelper.dpToPx(headView, 22);
        bottomPadding = LoginHelper.dpToPx(headView, 18);
    }

    /**
     * When set, TailHolder casts this to TailClickListener on each tail click, so the presenter
     * must also implement that interface.
     */
    public BaskListPresenter presenter;

    public BaskListHeadView headView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // A failed lookup or bind is printed and swallowed, so the spacing below is still applied.
        try {
            baseViewHolder.setItemDataSource(dataList.get(position));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The header row keeps its own padding and background.
        if (position == 0) return;


        int type = getItemViewType(position);
        // -2：标题，-3：尾部
        if (type == -2 || type == -3) return;
        int count = getItemCount();
        int index = position;
        // Top padding is 22dp at position 1, 3 × verticalGap = 30dp for cell type 28002, and 26dp
        // for any other item.
        int topPadding;
        if (position == 1) {
            topPadding = firstItemTopPadding;
        } else if (type == 28002) {
            topPadding = verticalGap * 3;
        } else {
            topPadding = itemTopPadding;
        }
        // With highlightPosition = 3, position 3 gets the half-bottom rounded background, 18dp
        // bottom padding and its normal top padding. Position 5 gets white and a fixed 20dp top.
        // Every other item gets white, topPadding and no bottom padding. A value of -1 turns off
        // both special cases.
        if (highlightPosition > -1 && index == highlightPosition) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.bg_circle_8_half_bottom);
            baseViewHolder.itemView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        } else {
            int offset = highlightPosition + 2;
            if (highlightPosition > -1 && index == offset) {
                baseViewHolder.itemView.setPadding(horizontalPadding, verticalGap * 2, horizontalPadding, 0);
                baseViewHolder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                baseViewHolder.itemView.setBackgroundColor(Color.WHITE);
                baseViewHolder.itemView.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        int type = getItemViewType(baseViewHolder.getAdapterPosition());
        if (type != -3) {
        }
    }

    /**
     * Adapter position of the highlighted item, or -1 for none. It is read only while binding, so
     * a change shows only when items are bound again.
     */
    public int highlightPosition = -1;

    @Override
    public int getItemViewType(int position) {
        // 第一个位置是头部
        if (position == 0) return -1;
        // Out-of-range positions and null beans map to type 0, which goes to the base class's
        // holder factory.
        if (position < 0 || position >= dataList.size() || dataList.get(position) == null)
            return 0;
        return dataList.get(position).getCell_type();
    }

    /**
     * Applies the same data and spacing rules as onBindViewHolder to a holder the caller already
     * holds, using this adapter's position numbering.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        try {
            holder.setItemDataSource(dataList.get(position));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (position == 0) return;

        int type = getItemViewType(position);
        // -2：标题，-3：尾部
        if (type == -2 || type == -3) return;
        int count = getItemCount() - 1;
        int index = position;
        int topPadding;
        if (position == 1) {
            topPadding = firstItemTopPadding;
        } else if (type == 28002) {
            topPadding = verticalGap * 3;
        } else {
            topPadding = itemTopPadding;
        }
        if (highlightPosition > -1 && index == highlightPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_circle_8_half_bottom);
            holder.itemView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        } else {
            int offset = highlightPosition + 2;
            if (highlightPosition > -1 && index == offset) {
                holder.itemView.setPadding(horizontalPadding, verticalGap * 2, horizontalPadding, 0);
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.itemView.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
            }
        }
    }

    /**
     * -1, -2 and -3 are this list's header, title and tail rows; any other type comes from the
     * base class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1：头部，-2：标题，-3：尾部
        if (viewType == -1) {
            return new HeadHolder(parent, headView);
        } else if (viewType == -2) {
            return new TitleHolder(this, parent, R.layout.bask_list_title_item);
        } else if (viewType == -3) {
            return new TailHolder(this, parent, R.layout.bask_list_tail_item);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Mirrors onCreateViewHolder for the base class's cell-holder path, so both routes build the
     * same holders for the reserved types.
     */
    @Override
    public BaseViewHolder<FeedHolderBean, String> createCellHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new HeadHolder(parent, headView);
        } else if (viewType == -2) {
            return new TitleHolder(this, parent, R.layout.bask_list_title_item);
        } else if (viewType == -3) {
            return new TailHolder(this, parent, R.layout.bask_list_tail_item);
        } else {
            return super.createCellHolder(parent, viewType);
        }
    }

    /**
     * Inserts an empty bean at index 0 of the caller's own list, so data indices line up with
     * adapter positions and the header always exists. A null list becomes a new empty one. Three
     * results, for example, become four rows with the header first.
     */
    public void setItemsWithHeader(List<FeedHolderBean> itemList) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.add(0, new FeedHolderBean());
        super.setItems(itemList);
    }
}
