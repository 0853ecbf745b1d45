package app.pricealert;

/**
 * The product page's controller, as the page holds it.
 */
public interface ProductPresenter {
}
