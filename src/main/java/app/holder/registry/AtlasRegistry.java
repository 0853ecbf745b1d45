package app.holder.registry;

/**
 * Holder注册表，用于记录ViewType<->ViewHolder的所属关系
 *
 */
public interface AtlasRegistry {
}
