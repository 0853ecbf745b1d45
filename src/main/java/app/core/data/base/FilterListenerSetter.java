/*
 * Single-method contract for views that accept a FilterViewHolder.FilterListener.
 */
package app.core.data.base;

import com.privinia.zzkit.holders.FilterViewHolder;

/**
 * A view that reports the filter tab the user picks to a listener.
 */
public interface FilterListenerSetter {
    void setListener(FilterViewHolder.FilterListener listener);
}
