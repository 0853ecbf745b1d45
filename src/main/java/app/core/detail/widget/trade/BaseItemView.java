/*
 * Stores the cache Contracts and the ViewState handed in at construction.
 */
package app.core.detail.widget.trade;

import app.detail.Contracts;
import app.ui.base.ViewState;

/**
 * Item state that reaches the server through the view state (a UserActionApi) and keeps the
 * user's choice in the data source's util-bar cache.
 */
public class BaseItemView implements ItemView {
    /**
     * Not final, because ItemPresenter.bindState replaces it.
     */
    public ViewState viewState;
    public final Contracts cacheApi;

    public BaseItemView(Contracts cacheApi, ViewState viewState) {
        this.cacheApi = cacheApi;
        this.viewState = viewState;
    }
}
