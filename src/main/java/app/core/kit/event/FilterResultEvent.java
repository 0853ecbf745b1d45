/*
 * Immutable: both JSON strings are fixed at construction and left unparsed for the receiver to
 * read.
 */
package app.core.kit.event;

/**
 * Posted when the filter data of a list has loaded: its filter groups and its brand list, as JSON.
 */
public class FilterResultEvent {
    public final String filterListString;
    public final String filterBrandString;

    public FilterResultEvent(String filterListString, String filterBrandString) {
        this.filterListString = filterListString;
        this.filterBrandString = filterBrandString;
    }
}
