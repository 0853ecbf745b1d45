/*
 * Base RecyclerView holder that inflates its own layout, binds an item of type T once data
 * arrives, and turns clicks into ItemEvent objects. setItemDataSource runs ActionBinder.bind on
 * the first call only, then onBindItem on every call. doClick throttles repeated clicks per view,
 * builds an event from the current data, the given position and from, and passes it first to
 * onEvent, then to dispatch. DetachListener clears the per-view click times when the item view
 * leaves the window.
 */
package app.holder.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.statistic.StatisticEventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有ViewType的公共ViewHolder基类
 * @param <T> 该holder所承载的数据类型
 * @param <F> 事件的来源信息类型
 */
public abstract class BaseViewHolder<T, F> extends RecyclerView.ViewHolder implements EventDispatcher<T, F> {
    /**
     * 是否已完成事件绑定
     */
    public boolean bound = false;

    /**
     * 渲染好view 将position设置进来，通常为了点击事件的回传
     */
    public int position = 0;
    
    /**
     * 当前绑定的数据
     */
    public T itemDataSource;

    /**
     * 事件的来源信息
     */
    public F from = null;

    /**
     * 用于屏蔽重复暴力点击
     */
    public final Map<View, Long> actionFilter = new HashMap<>();
    /**
     * 点击过滤间隔，单位毫秒
     */
    public int clickIntervalMs = 500;

    /**
     * 统计事件处理器
     */
    public StatisticEventHandler<T, F> statisticEventHandler = null;

    public BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        // 当itemView从窗口分离时，清空actionFilter
        itemView.addOnAttachStateChangeListener(new DetachListener(this));
    }
    
    /**
     * 提供外部类获取actionFilter功能
     */
    @NonNull
    public static Map getActionFilter(@NonNull BaseViewHolder holder) {
        return holder.actionFilter;
    }

    public int getItemPosition() {
        return position;
    }

    public BaseViewHolder<T, F> setPosition(final int position) {
        this.position = position;
        // The item view's id is replaced by the position, overriding any id set in the layout.
        itemView.setId(position);
        return this;
    }
    
    /**
     * 设置当前holder数据源
     */
    public void setItemDataSource(T itemDataSource) {
        this.itemDataSource = itemDataSource;
        // Binding happens once per holder, not per rebind, because the flag stays true through
        // recycling.
        if (!bound) {
            ActionBinder.bind(this);
            bound = true;
        }
        onBindItem(itemDataSource);
    }

    @Nullable
    public T getItemDataSource() {
        return this.itemDataSource;
    }

    public void doClick(View v, int pos) {
        long interval;
        // A view never clicked counts as last clicked at time 0, so its first click passes.
        if (!actionFilter.containsKey(v)) {
            interval = 0L;
        } else {
            interval = actionFilter.get(v);
        }
        long current = System.currentTimeMillis();
        // 距上次点击时间过短时忽略
        if (clickIntervalMs > (current - interval)) {
            return;
        }
        actionFilter.put(v, current);
        actionFilter.get(v);
        getItemPosition();
        getAdapterPosition();

        ItemEvent<T, F> event = new ItemEvent<>(null);
        event.data = this.itemDataSource;
        event.position = pos;
        event.source = this.from;
        try {
            // onEvent runs before dispatch, and an exception from either is printed, not thrown.
            onEvent(event);
            dispatch(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     * @param data 实体数据
     */
    public abstract void onBindItem(T data);


    public void onEvent(ItemEvent<T, F> ignored) {
        // 交由子类实现
    }
}
