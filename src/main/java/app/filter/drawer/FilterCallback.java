/*
 * Abstract receiver of filter popup results; it hands the bar fragment to BrandFilterCallback and
 * leaves the filter and price callbacks to subclasses.
 */
package app.filter.drawer;

/**
 * Receives the choices made in a filter popup: type 0 brand ids, any other type "more" filter ids,
 * and a price range. It is the popup's BrandFilterCallback, so the popup writes the confirmed
 * brands back to the bar it carries.
 */
public abstract class FilterCallback extends BrandFilterCallback {
    public FilterCallback(FilterBarFragment filterHelper) {
        super(filterHelper);
    }

    public abstract void onFilterChange(int type, String filterJson);

    public abstract void onPriceChange(String min, String max);
}
