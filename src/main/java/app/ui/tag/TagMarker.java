/*
 * Empty marker interface declaring no methods; implementing it only tags a type.
 */
package app.ui.tag;

public interface TagMarker {
}
