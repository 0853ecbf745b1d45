/*
 * Popup placed by PopupDialogView that lists items in a RecyclerView. Each item is a string map
 * whose "text_content" value fills a row, and the icon at the same index in iconResIds, if any,
 * fills that row's image. initViews attaches the adapter and then calls onListReady, and a row
 * click runs onItemClick and may dismiss the popup.
 */
package com.privinia.core.zzalert.dialog.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.zzalert.R;
import com.privinia.core.zzalert.dialog.core.PopupDialogView;

import java.util.List;
import java.util.Map;

import base.ui.activity.HostActivity;

import app.common.ui.recycler.BaseViewHolder;
import app.dialog.lifecycle.DialogPresenter;
import app.dialog.lifecycle.PresenterUtils;

public class ListPopupView extends PopupDialogView implements DialogPresenter {

    public RecyclerView recyclerView;
    public List<Map<String, String>> items;
    // 如果子类继承ListPopupView，想要自定制弹窗样式可设置此值(不设置则使用默认弹窗样式)
    public int layoutId;
    /**
     * Row layout for the adapter; zero means the default text row.
     */
    public int itemLayoutId;
    /**
     * Icons are matched to rows by index; rows past the array's end hide their image.
     */
    public int[] iconResIds;

    protected ListPopupView() {
        super(null);
    }

    @Override
    public int getImplLayoutId() {
        return layoutId == 0 ? R.layout._zalert_popup_list : layoutId;
    }

    /**
     * A layout manager is set here only for a custom layoutId; with the default layout none is set
     * in this method.
     */
    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        if (layoutId != 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        ListPopupAdapter adapter = new ListPopupAdapter(items);
        recyclerView.setAdapter(adapter);
        // Hook for subclasses, called once the adapter is attached.
        onListReady();
    }

    @Override
    public void attach(HostActivity activity) {
        show();
    }

    private void onItemClick() {
    }

    public void onListReady() {
    }

    @Override
    public void release() {
        PresenterUtils.close(this);
    }

    @Override
    public String getName() {
        return PresenterUtils.getTag(this);
    }

    class ListPopupAdapter extends RecyclerView.Adapter {
        public List<Map<String, String>> items;

        public ListPopupAdapter(List<Map<String, String>> data) {
            items = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A row whose layout lacks iv_image or tv_text fails in onBindViewHolder, which looks
            // both ids up.
            View view = inflater.inflate(itemLayoutId == 0 ? R.layout._zalert_adapter_text : itemLayoutId, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are left unbound.
            if (holder instanceof BaseViewHolder){
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                viewHolder.findView(R.id.iv_image).setVisibility(View.VISIBLE);
                ((TextView) viewHolder.findView(R.id.tv_text)).setText(items.get(position).get("text_content"));
                if (null != ListPopupView.this.iconResIds && ListPopupView.this.iconResIds.length > position) {
                    ((ImageView) viewHolder.findView(R.id.iv_image)).setImageResource(ListPopupView.this.iconResIds[position]);
                } else {
                    viewHolder.findView(R.id.iv_image).setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(view -> {
                    ListPopupView.this.onItemClick();
                    // A click dismisses the popup only when params.showShadow is set; otherwise
                    // the popup stays open after onItemClick.
                    if(ListPopupView.this.params.showShadow) {
                        ListPopupView.this.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }


        }

        @Override
        public int getItemCount() {
            // A null item list shows no rows.
            return items == null ? 0 : items.size();
        }

    }
}
