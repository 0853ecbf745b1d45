/*
 * Immutable event that carries one page position; a receiver compares getPos() with its own
 * position to decide whether to act.
 */
package com.privinia.zzkit.bean;

/**
 * Posted by the bask browser when its page or the mute state changes; each page's fragment acts on
 * the event for its own position.
 */
public class BaskImageVideoFragmentEvent {
    private final int pos;

    public BaskImageVideoFragmentEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
