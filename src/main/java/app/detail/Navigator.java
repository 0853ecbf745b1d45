/*
 * Empty generic marker type; DetailWebClient holds its navigator through this type.
 */
package app.detail;

public interface Navigator<T, F> {
}
