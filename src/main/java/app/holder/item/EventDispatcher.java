/*
 * Receives the ItemEvents that BaseViewHolder.doClick builds after its onEvent hook.
 */
package app.holder.item;

/**
 * 事件分发接口，处理{@link ItemEvent}
 *
 */
public interface EventDispatcher<T, F> {

    void dispatch(ItemEvent<T, F> event);
}
