/*
 * Keeps one Module per interface type in a shared static map, and getModule casts the stored value
 * to the requested type.
 */
package app.jsbridge.registry;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {

    //modules
    public static Map<Class<? extends Module>, Module> modules = new HashMap<>();

    public static <T extends Module> T getModule(Class<T> moduleType) {
        return modules.containsKey(moduleType) ? (T) modules.get(moduleType) : null;
    }

    public static void register(Class<? extends Module> moduleType, Module module) {
        // The first registration for a type wins; later ones for the same key are ignored without
        // notice.
        if (modules.containsKey(moduleType)) {
            return;
        }
        modules.put(moduleType, module);
    }
}
