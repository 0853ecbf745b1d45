/*
 * Fills a SparseArray with the holder class for each view type. Numeric cell types are put under
 * their own int value, so 22001 is key 22001, while named components are put under their String
 * hashCode. The bean class atlas hashes every type as text, so a numeric card uses different keys
 * in the two maps. Each numeric sub-type, such as 220011, has its own holder class here.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import com.privinia.zzkit.holders.Banner2Holder;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.Holder120191;
import com.privinia.zzkit.holders.Holder120192;
import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.Holder220011;
import com.privinia.zzkit.holders.Holder220012;
import com.privinia.zzkit.holders.Holder22002;
import com.privinia.zzkit.holders.Holder220021;
import com.privinia.zzkit.holders.Holder220022;
import com.privinia.zzkit.holders.Holder22003;
import com.privinia.zzkit.holders.Holder220031;
import com.privinia.zzkit.holders.Holder220032;
import com.privinia.zzkit.holders.Holder22010;
import com.privinia.zzkit.holders.Holder22011;
import com.privinia.zzkit.holders.Holder22012;
import com.privinia.zzkit.holders.Holder27001;
import com.privinia.zzkit.holders.Holder9910006;
import com.privinia.zzkit.holders.Holder9910007;
import com.privinia.zzkit.holders.Holder9910008;
import com.privinia.zzkit.holders.Holder9910009;
import com.privinia.zzkit.holders.Holder9910010;
import com.privinia.zzkit.holders.RefreshHolder;
import com.privinia.zzkit.holders.SmallBanner2Holder;
import com.privinia.zzkit.holders.SmallBannerHolder;

import app.holder.item.ViewTypeLoader;

/**
 * The holder atlas, version 1: the holder class of each view type. A numbered cell type is its
 * own view type; a named component (zz_type) is keyed by the hash of its name.
 */
public class ZZHolderAtlasLoader$V1 implements ViewTypeLoader {
    /**
     * Adds to the given atlas without clearing it; a key that is already present is replaced by
     * the class put here.
     */
    @Override
    public void loadInto(SparseArray<Class<?>> atlas) {
        atlas.put(20001, Holder20001.class);
        atlas.put(22001, Holder22001.class);
        atlas.put(220011, Holder220011.class);
        atlas.put(220012, Holder220012.class);
        atlas.put(22002, Holder22002.class);
        atlas.put(220021, Holder220021.class);
        atlas.put(220022, Holder220022.class);
        atlas.put(22003, Holder22003.class);
        atlas.put(220031, Holder220031.class);
        atlas.put(220032, Holder220032.class);
        atlas.put(22010, Holder22010.class);
        atlas.put(22011, Holder22011.class);
        atlas.put(22012, Holder22012.class);
        // 12019, 120191 and 120192 each get their own holder, though the bean atlas parses all
        // three into one wrapper.
        atlas.put(12019, Holder12019.class);
        atlas.put(120191, Holder120191.class);
        atlas.put(120192, Holder120192.class);
        atlas.put(12025, Holder12025.class);
        atlas.put(27001, Holder27001.class);
        atlas.put(9910006, Holder9910006.class);
        atlas.put(9910007, Holder9910007.class);
        atlas.put(9910008, Holder9910008.class);
        atlas.put(9910009, Holder9910009.class);
        atlas.put(9910010, Holder9910010.class);
        // Named types use String.hashCode, the same keys ZZBeanClassAtlasLoader$Impl puts for
        // these names.
        atlas.put("banner".hashCode(), BannerHolder.class);
        atlas.put("banner_2".hashCode(), Banner2Holder.class);
        atlas.put("small_banner".hashCode(), SmallBannerHolder.class);
        atlas.put("small_banner_2".hashCode(), SmallBanner2Holder.class);
        atlas.put("REFRESH".hashCode(), RefreshHolder.class);
        atlas.put("list_flow_tab".hashCode(), FilterViewHolder.class);
    }
}
