/*
 * Draws one dot per pager page and fills the dot of the current page. setViewPager registers a
 * listener that turns each selected pager position into currentPage. getPageCount drops the two
 * extra pages when infinite is set. onDraw lays the dots out centred from the view's own size, and
 * currentPage is kept through SavedState.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import u3751.u2d8d.u384e.ua39.pager.SavedStateCreator;

/**
 * Page indicator of the lego pager; it keeps its current page across a saved instance state.
 */
public class CirclePageIndicator extends View {
    /**
     * Index among the real pages, from 0 to count-1; onDraw compares it with each dot's index to
     * pick the fill.
     */
    public int currentPage;

    public ViewPager viewPager;
    /**
     * Should be set before pages are selected, because both the page count and the position shift
     * read it at that moment.
     */
    public boolean infinite;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the pager's page; with an infinite banner the pager's two extra pages do not count.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Adds a listener on each call, so calling again with the same pager registers a second
        // one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = getPageCount();
                // Example with infinite on and an adapter of 5: count is 3, position 1 gives
                // (0+3)%3 = 0, position 0 gives (-1+3)%3 = 2 and position 4 gives (3+3)%3 = 0.
                // Adding count keeps the shifted -1 from going negative. When count is 0 the
                // modulo is skipped, since it would divide by zero.
                currentPage = count == 0 ? 0 : ((infinite ? position - 1 : position) + count) % count;
                invalidate();
            }
        });
        invalidate();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        int count = viewPager.getAdapter().getCount();
        // An infinite adapter of 2 or fewer pages is counted as it is, so the count never drops to
        // 0 or below here.
        return infinite && count > 2 ? count - 2 : count;
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // The dot radius is half the view height, and centres sit 3 radii apart, starting where
        // the row comes out centred. For width 200, height 10 and 3 dots: radius 5, start 100 -
        // 2*5*1.5 = 85, centres 85, 100 and 115.
        float radius = getHeight() / 2f;
        float start = getWidth() / 2f - (count - 1) * radius * 1.5f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(start + i * radius * 3, radius, radius, paint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is wrapped inside this one, so restore must unwrap it with
        // getSuperState before reading currentPage.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Precondition: the state is the SavedState made by onSaveInstanceState; any other
        // Parcelable throws ClassCastException here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // currentPage is read after the parent's fields, in the same order writeToParcel
            // writes them. Changing one side alone breaks the other.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
