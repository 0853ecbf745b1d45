/*
 * Extends the platform seek bar with coloured dots drawn at given progress values, which the user
 * can tap. setPointList replaces the dots and redraws them. onDraw and onTouchEvent both place
 * each dot through pointX, so a drawn dot and its tap target share one x position. A press near a
 * dot is reported by the dot's index and consumed before the seek bar handles it. The
 * SeekBarChangeListener overload adapts the platform's seek callbacks to this class.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's seek bar, with marked points that can be tapped.
 */
public class PointSeekBar extends SeekBar {

    public interface PointClickListener {
        void onPointClick(View parent, int position);
    }

    public interface SeekBarChangeListener {
        void onBarTrackingStart(PointSeekBar seekBar);

        void onBarProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser);

        void seekToBarProgress(PointSeekBar seekBar);
    }

    /**
     * A point at a progress of the bar, drawn in its colour (-1 for white).
     */
    public static class PointInfo {
        public final int progress;
        public final int color;

        public PointInfo(int progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }

    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public List<PointInfo> points = new ArrayList<>();
    public PointClickListener pointClickListener;

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressAndSecondary(int progress, int secondary) {
        setProgress(progress);
        setSecondaryProgress(secondary);
    }

    public void setOnPointClickListener(PointClickListener listener) {
        pointClickListener = listener;
    }

    /**
     * The anonymous class's type picks the inherited platform overload, so this does not call
     * itself, and it replaces any earlier listener. Stop-tracking becomes seekToBarProgress, so a
     * seek is requested only when the finger lifts.
     */
    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onBarProgressChanged(PointSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onBarTrackingStart(PointSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.seekToBarProgress(PointSeekBar.this);
            }
        });
    }

    /**
     * Gives 0 when the layout params carry no margins, for example before the bar has a parent and
     * getLayoutParams is null.
     */
    public int getLeftMargin() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).leftMargin : 0;
    }

    public void setPointList(List<PointInfo> list) {
        // Keeps the caller's list itself, not a copy. It is read on every draw and press, so it
        // must not be null.
        points = list;
        invalidate();
    }

    public final float pointX(PointInfo point) {
        // Maps progress onto the track between the paddings. With width 220, paddings 10 and 10,
        // max 100 and progress 25, this gives 10 + 200 * 25 / 100 = 60. Math.max stops a max of 0
        // from dividing by zero.
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + track * point.progress / (float) Math.max(1, getMax());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is an eighth of the bar height, and each dot is centred vertically. Dots are
        // drawn after super, so they sit on top of the track and thumb.
        float radius = getHeight() / 8f;
        for (PointInfo point : points) {
            pointPaint.setColor(point.color == -1 ? Color.WHITE : point.color);
            canvas.drawCircle(pointX(point), getHeight() / 2f, radius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press counts, and only when a listener is set. The hit band reaches half the bar
        // height on each side of a dot's x, and the touch's y is ignored. The first dot in list
        // order wins where bands overlap. Returning true skips super, so that press does not move
        // the thumb.
        if (event.getAction() == MotionEvent.ACTION_DOWN && pointClickListener != null) {
            float slop = getHeight() / 2f;
            for (int i = 0; i < points.size(); i++) {
                if (Math.abs(event.getX() - pointX(points.get(i))) <= slop) {
                    pointClickListener.onPointClick(this, i);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
