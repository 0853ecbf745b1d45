/*
 * Fills a SparseArray that maps each list item type to the class its data is parsed into. Every
 * key, even a numeric type such as "22001", is the String hashCode of the type text. The holder
 * atlas instead keys numeric types by their int value, so a lookup here must hash the same text
 * the item carries. Several sub-types share one class: 220011 and 220012 both parse into
 * Holder22001.Wrapper22001. The nested wrappers give a concrete holder-specific class to content
 * beans that have no wrapper of their own.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import com.privinia.zzkit.holders.Banner2Holder;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.Holder22002;
import com.privinia.zzkit.holders.Holder22003;
import com.privinia.zzkit.holders.Holder22010;
import com.privinia.zzkit.holders.Holder22011;
import com.privinia.zzkit.holders.Holder22012;
import com.privinia.zzkit.holders.Holder27001;
import com.privinia.zzkit.holders.RefreshHolder;
import com.privinia.zzkit.holders.SmallBanner2Holder;
import com.privinia.zzkit.holders.SmallBannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder250151;
import com.privinia.zzkit.holders.beans.BaskFeedBean;
import com.privinia.zzkit.holders.beans.Feed9910006Bean;
import com.privinia.zzkit.holders.beans.Feed9910007Bean;
import com.privinia.zzkit.holders.beans.Feed9910008Bean;
import com.privinia.zzkit.holders.beans.Feed9910009Bean;
import com.privinia.zzkit.holders.beans.Feed9910010Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.holder.item.ViewTypeLoader;

/**
 * The bean class atlas: for each list item zz_type (keyed by the hash of the type string) the bean
 * class its JSON is read into. Lists only the bean classes of the holders in this build; the cards
 * whose holders take the bare content bean get their wrapper here.
 */
public class ZZBeanClassAtlasLoader$Impl implements ViewTypeLoader {
    /**
     * Adds entries without clearing the atlas. SparseArray.put replaces a key that is already
     * present, so a key loaded earlier by another loader keeps only the class put last. The same
     * holds for two type strings with equal hashes.
     */
    @Override
    public void loadInto(SparseArray<Class<?>> atlas) {
        atlas.put("list_flow_tab".hashCode(), FilterViewHolder.FilterComponent.class);
        atlas.put("250151".hashCode(), Holder250151.Wrapper250151.class);
        atlas.put("20001".hashCode(), Holder20001.Wrapper20001.class);
        atlas.put("22001".hashCode(), Holder22001.Wrapper22001.class);
        // Sub-types 220011 and 220012 parse exactly like 22001 here; only the holder atlas gives
        // each of them its own holder class.
        atlas.put("220011".hashCode(), Holder22001.Wrapper22001.class);
        atlas.put("220012".hashCode(), Holder22001.Wrapper22001.class);
        atlas.put("22002".hashCode(), Holder22002.Wrapper22002.class);
        atlas.put("220021".hashCode(), Holder22002.Wrapper22002.class);
        atlas.put("220022".hashCode(), Holder22002.Wrapper22002.class);
        atlas.put("22003".hashCode(), Holder22003.Wrapper22003.class);
        atlas.put("220031".hashCode(), Holder22003.Wrapper22003.class);
        atlas.put("220032".hashCode(), Holder22003.Wrapper22003.class);
        atlas.put("22010".hashCode(), Holder22010.Wrapper22010.class);
        atlas.put("22011".hashCode(), Holder22011.Wrapper22011.class);
        atlas.put("22012".hashCode(), Holder22012.Wrapper22012.class);
        // 12019 and its two sub-types all parse into the BaskFeedBean wrapper declared below,
        // while the holder atlas gives each of the three its own holder.
        atlas.put("12019".hashCode(), Wrapper12019.class);
        atlas.put("120191".hashCode(), Wrapper12019.class);
        atlas.put("120192".hashCode(), Wrapper12019.class);
        atlas.put("12025".hashCode(), Holder12025.Wrapper12025.class);
        atlas.put("27001".hashCode(), Holder27001.Wrapper27001.class);
        atlas.put("9910006".hashCode(), Wrapper9910006.class);
        atlas.put("9910007".hashCode(), Wrapper9910007.class);
        atlas.put("9910008".hashCode(), Wrapper9910008.class);
        atlas.put("9910009".hashCode(), Wrapper9910009.class);
        atlas.put("9910010".hashCode(), Wrapper9910010.class);
        // Banner, refresh and tab types are named strings. Their keys are the same hashes the
        // holder atlas uses for them, so one hashed type finds both its holder and its bean class.
        atlas.put("banner".hashCode(), BannerHolder.BannerBean.class);
        atlas.put("banner_2".hashCode(), Banner2Holder.BannerBean.class);
        atlas.put("small_banner".hashCode(), SmallBannerHolder.SmallBannerBean.class);
        atlas.put("small_banner_2".hashCode(), SmallBanner2Holder.SmallBannerBean.class);
        atlas.put("REFRESH".hashCode(), RefreshHolder.RefreshBean.class);
    }

    /**
     * Each empty subclass fixes HolderBeanWrapper's type argument, giving the atlas a concrete
     * class it can store for that content bean.
     */
    public static class Wrapper12019 extends HolderBeanWrapper<BaskFeedBean> {
    }

    public static class Wrapper9910006 extends HolderBeanWrapper<Feed9910006Bean> {
    }

    public static class Wrapper9910007 extends HolderBeanWrapper<Feed9910007Bean> {
    }

    public static class Wrapper9910008 extends HolderBeanWrapper<Feed9910008Bean> {
    }

    public static class Wrapper9910009 extends HolderBeanWrapper<Feed9910009Bean> {
    }

    public static class Wrapper9910010 extends HolderBeanWrapper<Feed9910010Bean> {
    }
}
