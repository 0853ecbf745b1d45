/*
 * Marker interface with no methods; it adds no behaviour to the classes that implement it.
 */
package app.web.client;

public interface ActionMarker {
}
