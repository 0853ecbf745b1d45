/*
 * Carries one click's data, position and source from BaseViewHolder.doClick to its handlers. As an
 * Iterator it only exposes nextEvent: next() returns that field without advancing. The constructor
 * ignores its marker argument.
 */
package app.holder.item;

import java.util.Iterator;

/**
 * ITEM VIEW间通信载体
 *
 */
public class ItemEvent<T, F> implements Iterator {
    /**
     * 携带的有效载荷
     */
    public T data;

    /**
     * 事件对应的位置
     */
    public int position;

    /**
     * 事件来源
     */
    public F source;

    /**
     * 下一个待分发的事件，初始时为空
     */
    public ItemEvent<?, F> nextEvent = null;

    public ItemEvent(EmptyMarker marker) {
    }

    @Override
    public boolean hasNext() {
        return nextEvent != null;
    }

    @Override
    public Object next() {
        return nextEvent;
    }
}
