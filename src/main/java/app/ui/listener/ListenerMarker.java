/*
 * Empty marker interface: it declares no methods, only a type to implement.
 */
package app.ui.listener;

public interface ListenerMarker {
    //标识接口
}
