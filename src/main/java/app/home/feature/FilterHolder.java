/*
 * Tab bar holder that builds its view through FilterViewHolder's parent constructor and keeps the
 * feed fragment in a final field.
 */
package app.home.feature;

import android.view.ViewGroup;

import com.privinia.zzkit.holders.FilterViewHolder;

/**
 * The floating copy of the filter tab bar that the feed page pins above its list.
 */
public class FilterHolder extends FilterViewHolder {
    public final FilterListFragment fragment;

    public FilterHolder(FilterListFragment fragment, ViewGroup parent) {
        super(parent);
        this.fragment = fragment;
    }
}
