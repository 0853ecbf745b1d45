/*
 * Fills a view-type-to-class table; HolderAtlasRegistry calls it once for each version.
 */
package app.holder.item;

import android.util.SparseArray;

/**
 * 实现ViewTypeLoader以向映射表注册记录Holder类
 */
public interface ViewTypeLoader {
    void loadInto(SparseArray<Class<?>> atlas);
}
