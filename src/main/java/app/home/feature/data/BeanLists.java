/*
 * Holder of two final, pre-created lists that callers fill in place, so neither is ever null.
 */
package app.home.feature.data;

import com.privinia.zzkit.holders.ViewHolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A first feed page split in two: the header items (firstBeans) and the feed items after the
 * filter tab bar (secondBeans).
 */
public class BeanLists {
    public final List<ViewHolderBean> firstBeans = new ArrayList<>();
    public final List<ViewHolderBean> secondBeans = new ArrayList<>();
}
