/*
 * An immutable event that carries the filter groups as raw JSON text, for the receiver to parse.
 */
package app.client.common.event;

/**
 * Posted when a result list's filter groups have loaded; data is their JSON array.
 */
public class FilterEvent {
    public final String data;

    public FilterEvent(String data) {
        this.data = data;
    }
}
