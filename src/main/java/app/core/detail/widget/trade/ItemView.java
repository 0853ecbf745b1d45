package app.core.detail.widget.trade;

/**
 * The state side of one util-bar item, held by its ItemPresenter.
 */
public interface ItemView {
}
