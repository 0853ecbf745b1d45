package app.holder.registry;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.holder.item.BaseViewHolder;
import app.holder.item.ViewTypeLoader;

/**
 * AtlasRegistry实现
 *
 */
public class HolderAtlasRegistry implements AtlasRegistry {
    /**
     * ViewType <-> HolderClass 映射表
     */
    public final SparseArray<SparseArray<Class<?>>> viewTypeClasses;
    
    /**
     * ViewType <-> Holder构造方法 映射表
     */
    public final SparseArray<SparseArray<Constructor<BaseViewHolder<?, ?>>>> viewTypeConstructors;
    
    /**
     * 记录分版本索引表所记录的版本号
     */
    public final List<Integer> versions;

    /**
     * Name of the generated table of a version, less the version number.
     */
    public static final String LOADER_PREFIX = "com.privinia.core.holderx.atlas.ZZHolderAtlasLoader$V";
    
    /**
     * Creates empty maps and reads the version list; each version's table is filled from its
     * generated loader when first looked up.
     */
    public HolderAtlasRegistry() {
        this.viewTypeClasses = new SparseArray<>();
        this.viewTypeConstructors = new SparseArray<>();

        this.versions = new ArrayList<>();
        // 若索引类不存在，跳过版本号的读取
        try {
            String cls = "com.privinia.core.holderx.atlas.HolderAtlasVersionIndex";
            Field versionsField = Class.forName(cls).getField("VERSIONS");
            int[] versions = (int[]) versionsField.get(null);
            if (versions != null) {
                for (int v : versions) {
                    this.versions.add(v);
                }
                // 降序排列，保证优先取到大版本号
                Collections.sort(this.versions, Collections.reverseOrder());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host argument is ignored; this simply delegates to the no-arg constructor, so passing
     * null is fine.
     */
    public HolderAtlasRegistry(AtlasHost host) {
        this();
    }

    /**
     * 通过构造方法创建ViewHolder实例
     * @param constructor 该holder的构造方法，为空时返回null
     * @param parent 该holder实例化时所在的父容器
     */
    @SuppressWarnings("unchecked")
    public final <T extends RecyclerView.ViewHolder> T createHolder(Constructor<BaseViewHolder<?, ?>> constructor, ViewGroup parent) {
        // Returns null for a null constructor, and also when instantiation throws; callers must
        // handle null either way.
        if (constructor == null) {
            return null;
        }
        try {
            return (T) constructor.newInstance(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The table of one version, loaded once from its generated ViewTypeLoader.
     */
    public final synchronized SparseArray<Class<?>> loadVersion(int version) {
        SparseArray<Class<?>> atlas = viewTypeClasses.get(version);
        if (atlas == null) {
            atlas = new SparseArray<>();
            try {
                ((ViewTypeLoader) Class.forName(LOADER_PREFIX + version).newInstance()).loadInto(atlas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewTypeClasses.put(version, atlas);
            viewTypeConstructors.put(version, new SparseArray<>());
        }
        return atlas;
    }

    /**
     * A holder of the class that the highest version registers for the view type; its
     * constructor (ViewGroup) is kept per version and view type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends RecyclerView.ViewHolder> T createHolder(ViewGroup parent, int viewType) {
        for (int version : versions) {
            Class<?> cls = loadVersion(version).get(viewType);
            if (cls == null) {
                continue;
            }
            SparseArray<Constructor<BaseViewHolder<?, ?>>> constructors = viewTypeConstructors.get(version);
            Constructor<BaseViewHolder<?, ?>> constructor = constructors.get(viewType);
            if (constructor == null) {
                try {
                    constructor = (Constructor<BaseViewHolder<?, ?>>) cls.getConstructor(ViewGroup.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    return null;
                }
                constructors.put(viewType, constructor);
            }
            return createHolder(constructor, parent);
        }
        return null;
    }

    /**
     * Lazy holder idiom: INSTANCE is built on first access to this class, with class loading
     * giving thread-safe one-time creation.
     */
    static final class SingletonHolder {
        public static final AtlasRegistry INSTANCE = new HolderAtlasRegistry(null);
    }
}
