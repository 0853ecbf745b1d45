/*
 * For each class, finds and caches the public constructor of a generated companion class, named as
 * the target's class name with $ZDMActionBinding appended. bind calls that constructor with the
 * target so the companion can attach its event handling. If no companion exists, the lookup walks
 * up the superclass chain as long as the class still implements EventDispatcher. The constructor
 * found is cached under the class first asked for. bind prints any failure instead of throwing it.
 */
package app.holder.item;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 加载并缓存生成的绑定类构造方法，用于绑定事件
 *
 */
public class ActionBinder {
    /**
     * 维护绑定类的构造方法缓存
     */
    public static final Map<Class<? extends EventDispatcher>, Constructor<? extends EventDispatcher>> bindingCache = new LinkedHashMap<>();

    /**
     * 是否打印日志
     */
    public static boolean loggingEnabled = false;

    public static void bind(EventDispatcher target) {
        try {
            Constructor<? extends EventDispatcher> f = findBindingConstructor(target.getClass());
            // The constructor may come from a superclass's binding; the target is a subclass, so
            // it is still a valid argument.
            f.newInstance(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Constructor<? extends EventDispatcher> findBindingConstructor(Class<? extends EventDispatcher> cls) {
        // 检测是否已被缓存
        Constructor<? extends EventDispatcher> bindingCtor = bindingCache.get(cls);
        if (bindingCtor != null) {
            if (loggingEnabled) {
                Log.d("ActionBinder", "HIT: Action binding cache.");
            }
            return bindingCtor;
        }

        // 构造绑定类名
        String clsName = cls.getName();

        // 动态加载生成的绑定类
        try {
            // The companion is loaded through the target class's own class loader.
            Class<?> bindingCls = cls.getClassLoader().loadClass(clsName + "$ZDMActionBinding");
            // Needs a public constructor whose only parameter type is exactly cls.
            bindingCtor = (Constructor<? extends EventDispatcher>) bindingCls.getConstructor(cls);
        } catch (ClassNotFoundException e) {
            // 未找到绑定类时尝试父类
            e.printStackTrace();
            // Suppose Foo extends Bar and only Bar$ZDMActionBinding exists. Foo's lookup recurses
            // to Bar, and Bar's constructor is then cached under both Bar and Foo.
            Class<?> superCls = cls.getSuperclass();
            if (superCls != null && EventDispatcher.class.isAssignableFrom(superCls)) {
                if (loggingEnabled)
                    Log.d("ActionBinder", "Not found. Trying superclass " + superCls.getName());
                bindingCtor = (Constructor<? extends EventDispatcher>) findBindingConstructor((Class<? extends EventDispatcher>) superCls);
            } else {
                // With no EventDispatcher superclass left, no class in the chain has a binding,
                // and the lookup fails.
                throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable to find binding constructor for " + clsName, e);
        }
        bindingCache.put(cls, bindingCtor);
        return bindingCtor;
    }
}
