/*
 * An abstract holder base that fixes the event source type to String, exposes setData over
 * setItemDataSource, swallows item events in dispatch and stores an optional click listener.
 */
package com.common.kit.holder;

import android.view.ViewGroup;

import app.holder.item.BaseViewHolder;
import app.holder.item.ItemEvent;

/**
 * Base of the list component holders (tab bars, banners): their data is the component bean and
 * their item events carry a String source.
 */
public abstract class ArticleLoadErrorAction<T> extends BaseViewHolder<T, String> {

    public ArticleLoadErrorAction(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /**
     * Binds the component, as the list does for its rows.
     */
    public void setData(T data) {
        setItemDataSource(data);
    }

    /**
     * Item events are handled by the holder itself in onEvent; nothing is passed further.
     */
    @Override
    public void dispatch(ItemEvent<T, String> event) {
    }

    /**
     * Null until setUnbindListener is called; it is public, so subclasses and callers read it
     * directly.
     */
    public com.common.ui.list.listener.UnbindClickListener<T, String> unbindListener;

    public void setUnbindListener(com.common.ui.list.listener.UnbindClickListener<T, String> listener) {
        unbindListener = listener;
    }
}
