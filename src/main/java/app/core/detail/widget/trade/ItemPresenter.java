/*
 * Keeps its ItemView and pushes new view states into it.
 */
package app.core.detail.widget.trade;

import app.ui.base.ViewState;

/**
 * Presenter of one util-bar item.
 */
public class ItemPresenter {
    /**
     * bindState casts this to BaseItemView, so it must be one or the call throws
     * ClassCastException.
     */
    public final ItemView view;

    public ItemPresenter(ItemView view) {
        this.view = view;
    }

    /**
     * Takes the host's current view state, which may have been replaced since construction.
     */
    public void bindState(ViewState state) {
        ((BaseItemView) view).viewState = state;
    }
}
