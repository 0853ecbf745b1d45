/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package share.listener;

public interface ShareMarker {
    // 标记接口
}
