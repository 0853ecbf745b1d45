package app.filter.drawer;

/**
 * Receives the choices made in a filter popup: type 0 brand ids, any other type "more" filter ids,
 * and a price range.
 */
public interface FilterCallback extends BrandFilterPopup.FilterCallback {
    void onFilterChange(int type, String filterJson);

    void onPriceChange(String min, String max);
}
