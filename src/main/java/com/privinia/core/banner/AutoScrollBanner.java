/*
 * A ViewPager banner that shows a RecyclerView adapter through an InfiniteLoopAdapter wrapper and
 * moves one page after a delay. The constructor reads the interval, the auto-scroll flag, the page
 * width and the loop flag from styled attributes, and the last two feed the wrapper built in
 * setAdapter. Attaching to a window posts a delayed step, and detaching clears the shared handler.
 * Touch dispatch decides on each move whether the parent may take the gesture, and turns a press
 * that ends without a drag into a click.
 */
package com.privinia.core.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.widget.banner.loop.BannerPageListener;
import com.widget.banner.loop.InfiniteLoopAdapter;

public class AutoScrollBanner extends ViewPager {
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler();

    //滚动间隔
    public int scrollIntervalMs;

    //是否自动滚动
    public boolean autoScroll;

    //是否无限轮播
    public boolean infinite;

    //内部适配器
    public InfiniteLoopAdapter infiniteAdapter;


    /**
     * Checked only when a posted step runs; a skipped step does not repost, so paging stays
     * stopped until startAutoScroll is called again.
     */
    public boolean scrollEnabled = true;


    public AutoScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollBanner);
        // The attribute is in seconds, so the default 5 becomes 5000 ms.
        scrollIntervalMs = ta.getInteger(R.styleable.AutoScrollBanner_scrollInterval, 5) * 1000;
        autoScroll = ta.getBoolean(R.styleable.AutoScrollBanner_auto_scroll, true);
        pageWidth = ta.getFloat(R.styleable.AutoScrollBanner_pageWidth, 1f);
        infinite = ta.getBoolean(R.styleable.AutoScrollBanner_infinite, false);
        ta.recycle();
        addOnPageChangeListener(new BannerPageListener(this));
    }



    public PointF downPoint = new PointF();
    public boolean isMove = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                getParent().requestDisallowInterceptTouchEvent(true);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                isMove = true;
                // Vertical travel leading horizontal by more than 5 px lets the parent intercept:
                // down at (100,100) and a move to (103,120) give 20 - 3 = 17.
                if ((Math.abs(ev.getY()-downPoint.y)-Math.abs(ev.getX()-downPoint.x))>5) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                }
                if ((Math.abs(ev.getX()-downPoint.x)-Math.abs(ev.getY()-downPoint.y))>5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
                // Neither direction leads by more than 5 px, so this move is not a drag, and a
                // small jitter before release still ends as a click.
                isMove=false;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the last move decides whether a drag happened, and cancel is handled the
                // same as up.
                if (!isMove){
                    performClick();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public <T extends RecyclerView.ViewHolder> void setAdapter(@Nullable RecyclerView.Adapter<T> adapter) {
        // The page width and loop flag are read at this call, so later changes to them do not
        // reach an existing wrapper.
        infiniteAdapter = new InfiniteLoopAdapter<>(adapter, pageWidth, infinite);
        setAdapter(infiniteAdapter);
    }

    /**
     * 动态设置banner轮播开关
     */
    public void setScrollInfinite(boolean useInfinite) {
        // Only the wrapper's extra item count changes; the infinite field, and so isInfinite,
        // keeps its constructor value.
        if (getAdapter() instanceof InfiniteLoopAdapter) {
            ((InfiniteLoopAdapter) getAdapter()).extraItemCount = useInfinite ? 2 : 0;
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll() {
        // Clearing first keeps repeated calls from queuing several steps; the posted step does not
        // repost itself.
        stopAutoScroll();
        handler.postDelayed(() -> {
            if (scrollEnabled) {
                int itemCount = getAdapter() == null ? 0 : getAdapter().getCount();
                // Wraps to the start: with 4 pages and page 3 shown, (3 + 1) % 4 = 0; an empty or
                // missing adapter goes to 0.
                setCurrentItem(itemCount == 0 ? 0 : (getCurrentItem() + 1) % itemCount, true);
            }
        }, scrollIntervalMs);
    }

    public float pageWidth;
    public static boolean isInfinite(AutoScrollBanner autoScrollBanner) {
        return autoScrollBanner.infinite;
    }

    public static InfiniteLoopAdapter getInfiniteAdapter(AutoScrollBanner autoScrollBanner) {
        return autoScrollBanner.infiniteAdapter;
    }

}
