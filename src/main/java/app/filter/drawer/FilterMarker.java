/*
 * Empty marker interface that declares no methods.
 */
package app.filter.drawer;

public interface FilterMarker {
}
