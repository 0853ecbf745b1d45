package com.common.ui.list.listener;

/**
 * Listener a list holder may be given for clicks on its item (T, from F).
 */
public interface UnbindClickListener<T, F> {
}
