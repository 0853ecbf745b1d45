/*
 * Returns the single HolderAtlasRegistry, which its nested holder class creates on first access.
 */
package app.holder.registry;

/**
 * 提供AtlasRegistry单例
 *
 */
public final class AtlasRegistryProvider {
    
    /**
     * 获取注册表实例
     */
    public static AtlasRegistry getRegistry() {
        return HolderAtlasRegistry.SingletonHolder.INSTANCE;
    }
}
