package app.holder.statistic;

/**
 * 统计事件处理器
 *
 */
public interface StatisticEventHandler<T, F> {

}
