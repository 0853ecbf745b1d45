package app.holder.item;

/**
 * 仅作为ItemEvent构造参数的标记类
 *
 */
public class EmptyMarker {
}
