package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder250151;

import app.holder.item.ViewTypeLoader;

/**
 * The bean class atlas: for each list item zz_type (keyed by the hash of the type string) the bean
 * class its JSON is read into. Lists only the bean classes of the holders in this build.
 */
public class ZZBeanClassAtlasLoader$Impl implements ViewTypeLoader {
    @Override
    public void loadInto(SparseArray<Class<?>> atlas) {
        atlas.put("list_flow_tab".hashCode(), FilterViewHolder.FilterComponent.class);
        atlas.put("250151".hashCode(), Holder250151.Wrapper250151.class);
    }
}
