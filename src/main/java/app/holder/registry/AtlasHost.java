package app.holder.registry;

/**
 * 仅作为HolderAtlasRegistry构造参数的标记类
 */
public class AtlasHost {

}
