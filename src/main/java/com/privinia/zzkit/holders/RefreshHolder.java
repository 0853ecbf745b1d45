/*
 * Provides a list item that always shows a page-status empty state and has no data of its own. The
 * constructor attaches a PageStatusLayout to the tv view and shows its empty state straight away.
 * The layout's button click is relayed to whatever listener was last set through
 * setButtonClickListener. Binding and dispatch do nothing.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.base.R;

import lib.kit.common.holder.RefreshListener;
import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;

public class RefreshHolder extends BaseViewHolder<RefreshHolder.RefreshBean, String> implements RefreshListener {

    public PageStatusLayout.ButtonClickListener statusButtonListener;

    public RefreshHolder(ViewGroup parent) {
        super(parent, R.layout.holder_refresh_layout);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(itemView.getContext());
        builder.bind(itemView.findViewById(R.id.tv));
        // The lambda reads the field when the click happens, so the listener can be set or
        // replaced after construction. While it is null, clicks are ignored.
        builder.statusLayout.buttonClickListener = () -> {
            if (statusButtonListener != null) {
                statusButtonListener.onButtonClick();
            }
        };
        // The empty state is shown once at construction and never changed by binding.
        builder.statusLayout.showEmpty();
    }

    @Override
    public void onBindItem(RefreshBean item) {

    }

    @Override
    public void dispatch(ItemEvent<RefreshBean, String> event) {

    }

    @Override
    public void setButtonClickListener(PageStatusLayout.ButtonClickListener listener) {
        statusButtonListener = listener;
    }

    /**
     * Bean for this item; every instance gets zz_type "REFRESH" and carries no other data.
     */
    @Keep
    public static class RefreshBean extends ViewHolderBean {
        public RefreshBean() {
            this.zz_type = "REFRESH";
        }
    }
}
