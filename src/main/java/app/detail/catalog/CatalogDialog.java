/*
 * Shows a hierarchical catalog in a bottom sheet and reports taps through OnCatalogClickListener.
 * onCreateDialog inflates a list whose CatalogAdapter draws one numbered row per top-level entry,
 * and each row nests a two-column grid driven by its own SubCatalogAdapter for that entry's
 * children. The list and listener given to the constructor are passed by reference to the adapters
 * and holders, so a tap on a top-level row or on a child cell calls the same listener. showCatalog
 * adds the fragment under TAG.
 */
package app.detail.catalog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.R;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;

import java.text.DecimalFormat;
import java.util.List;

import filter.widget.SafeDialogFragment;
import app.util.DeviceUtils;

public class CatalogDialog extends SafeDialogFragment {

    public static final String TAG = "\u11d4";

    public RecyclerView recyclerView;
    public CatalogAdapter catalogAdapter;
    public List<DetailPageCatalogBean> catalogs;
    public CatalogDialog.OnCatalogClickListener listener;

    /**
     * With this constructor catalogs and listener stay null: the list shows zero rows and taps
     * report nothing, because item counts and click handlers check for null.
     */
    public CatalogDialog() {
    }

    public CatalogDialog(List<DetailPageCatalogBean> catalogs, CatalogDialog.OnCatalogClickListener listener) {
        this.catalogs = catalogs;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast needs the superclass to return a BottomSheetDialog; any other Dialog type
        // throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_bottom_sheet_catalog, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        catalogAdapter = new CatalogAdapter(listener);
        // The adapter holds the same list instance, so later changes to that list show only after
        // the adapter is notified.
        catalogAdapter.catalogs = catalogs;
        recyclerView.setAdapter(catalogAdapter);
        dialog.setContentView(view);
        // After setContentView the inflated view sits inside the sheet container; its parent is
        // the view looked up for a BottomSheetBehavior and given the transparent background.
        View mDialogView = (View) view.getParent();
        mDialogView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        try {
            // BottomSheetBehavior.from throws when the view has no such behavior; the catch then
            // returns the dialog without the skip-collapse, hideable and peek-height setup.
            final BottomSheetBehavior mBehavior = BottomSheetBehavior.from(mDialogView);
            // Skipping the collapsed state sends a downward dismissal straight to hidden, and
            // hideable lets the sheet be swiped away.
            mBehavior.setSkipCollapsed(true);
            mBehavior.setHideable(true);
            ViewTreeObserver viewTreeObserver = mDialogView.getViewTreeObserver();
            // The peek height needs the content's measured height, so it is deferred until a
            // global layout has happened.
            viewTreeObserver.addOnGlobalLayoutListener(new BehaviorLayoutListener(this, mBehavior, view, mDialogView));
        } catch (Exception e) {
        }

        return dialog;
    }


    public void showCatalog(FragmentManager fragmentManager) {
        // TAG is the fragment tag, so the fragment manager can find this dialog by it later.
        show(fragmentManager, TAG);
    }

    /**
     * 二级目录
     */
    static class SubCatalogAdapter extends RecyclerView.Adapter<SubItemHolder> {
        public List<DetailPageCatalogBean> children;
        public OnCatalogClickListener listener;
        /**
         * Copied into each SubItemHolder when it is created; that holder's click handler reports
         * the copied value as the parent title.
         */
        public String parentName;

        public SubCatalogAdapter(OnCatalogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public SubItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder receives parentName as it stands now; a later change to the field reaches
            // only holders created afterwards.
            return new SubItemHolder(parent, parentName, listener);
        }

        @Override
        public void onBindViewHolder(SubItemHolder holder, int position) {
            // children is non-null whenever this runs, since RecyclerView binds only positions
            // below getItemCount, which is zero for a null list.
            DetailPageCatalogBean bean = children.get(position);
            holder.item = bean;
            // A null entry still becomes the holder's item, so its cell ignores taps while its
            // title text is left as it was.
            if (bean != null) {
                holder.titleView.setText(bean.getName());
            }
        }

        @Override
        public int getItemCount() {
            return children == null ? 0 : children.size();
        }
    }

    static class SubItemHolder extends RecyclerView.ViewHolder {

        public DetailPageCatalogBean item;

        public TextView titleView;

        public SubItemHolder(ViewGroup parent, String parentName, OnCatalogClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_catalog_sub, parent, false));
            titleView = itemView.findViewById(R.id.tv_title);
            // A tap reports the child's target, the parent title, the child's name and its type;
            // the analytics call runs whether or not a listener exists.
            titleView.setOnClickListener(view -> {
                if (clickListener != null && item != null) {
                    clickListener.onItemClick(item.getTarget(), parentName, item.getName(), item.getType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * 一级目录holder
     */
    static class CatalogHolder extends RecyclerView.ViewHolder {

        public OnCatalogClickListener listener;

        public DetailPageCatalogBean item;

        /**
         * Two-digit zero padding of the displayed number: 1 shows "01", 12 shows "12", and 100 or
         * more prints every digit, such as "100".
         */
        public DecimalFormat indexFormat = new DecimalFormat("00");

        public TextView indexView;
        public TextView titleView;
        public RecyclerView subRecyclerView;

        public SubCatalogAdapter subAdapter;
        /**
         * Pixel spacing read by GridSpacingDecoration: 6 dp on the inner side of each column and
         * 12 dp below each cell, converted once per holder.
         */
        public int spacingSmall;
        public int spacingLarge;

        public CatalogHolder(ViewGroup parent, OnCatalogClickListener clickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_catalog, parent, false));
            this.listener = clickListener;

            itemView.setOnClickListener(view -> {
                if (listener != null && item != null) {
                    // A top-level row reports its own name as the parent title and a fixed
                    // placeholder as the sub-title.
                    listener.onItemClick(item.getTarget(), item.getName(), "无", item.getType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            spacingSmall = DeviceUtils.dipToPx(itemView.getContext(), 6.0F);
            spacingLarge = DeviceUtils.dipToPx(itemView.getContext(), 12.0F);

            indexView = itemView.findViewById(R.id.tv_index);
            titleView = itemView.findViewById(R.id.tv_title);

            subRecyclerView = itemView.findViewById(R.id.rv_sub);
            // Two spans, so children fill two columns and GridSpacingDecoration only ever sees
            // span index 0 or 1.
            subRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            subRecyclerView.addItemDecoration(new GridSpacingDecoration(this));

            // Each row owns one grid adapter for its lifetime; binding swaps that adapter's data
            // instead of creating a new adapter.
            subAdapter = new SubCatalogAdapter(listener);
            subRecyclerView.setAdapter(subAdapter);
        }
    }

    /**
     * 一级目录RecyclerAdapter
     */
    static class CatalogAdapter extends RecyclerView.Adapter<CatalogHolder> {

        public OnCatalogClickListener listener;
        /**
         * Assigned directly after construction; getItemCount treats null as an empty list.
         */
        public List<DetailPageCatalogBean> catalogs;

        public CatalogAdapter(OnCatalogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CatalogHolder(parent, listener);
        }

        @Override
        public void onBindViewHolder(CatalogHolder holder, int position) {
            // A null bean clears item, so row taps are ignored, and leaves the row's texts and
            // grid untouched.
            DetailPageCatalogBean bean = catalogs.get(position);
            holder.item = bean;
            if (bean != null) {
                // Numbers start at one, so the first row displays "01" and the tenth "10".
                holder.indexView.setText(holder.indexFormat.format(holder.getAdapterPosition() + 1));
                holder.titleView.setText(bean.getName());
                // Rows with no children hide the grid. Rows with children replace the adapter data
                // and notify the grid so it shows the new list.
                if (bean.getChild() == null || bean.getChild().size() == 0) {
                    holder.subRecyclerView.setVisibility(View.GONE);
                } else {
                    holder.subRecyclerView.setVisibility(View.VISIBLE);
                    holder.subAdapter.children = bean.getChild();
                    holder.subAdapter.parentName = bean.getName();
                    holder.subAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getItemCount() {
            return catalogs == null ? 0 : catalogs.size();
        }

    }

    /**
     * 目录点击事件
     */
    public interface OnCatalogClickListener {

        /**
         * 点击目录项
         *
         * @param target     跳转目标
         * @param parentName 父标题
         * @param subName    子标题
         * @param type       类型
         */
        void onItemClick(String target, String parentName, String subName, String type);
    }


}
