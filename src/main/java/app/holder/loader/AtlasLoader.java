/*
 * Writes view-type-to-holder-class entries into the SparseArray it is given.
 */
package app.holder.loader;

import android.util.SparseArray;

/**
 * 实现AtlasLoader以向HolderAtlas注册记录一个Holder类
 */
public interface AtlasLoader {
    void loadHolderAtlas(SparseArray<Class<?>> atlas);
}
