/*
 * Draws a stroked arc from 0 degrees, sweeping clockwise in proportion to progress / max, with
 * colour, stroke width and max read from XML attributes (defaults opaque green, 5 px and 100). The
 * max and progress accessors are synchronized so progress can be set from any thread, and
 * setProgress redraws through postInvalidate; the colour and width setters do not trigger a
 * redraw.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    public Paint paint = new Paint();

    /**
     * 进度的颜色
     */
    public int cricleProgressColor;

    /**
     * 最大进度
     */
    public int max;

    /**
     * 当前进度
     */
    public int progress;

    /***
     * 进度条宽度
     */
    public float roundWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        cricleProgressColor = ta.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        roundWidth = ta.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = ta.getInteger(R.styleable.RoundProgressBar_max, 100);

        ta.recycle();
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    /***
     * 进度条宽度
     */
    public float getRoundWidth() {
        return roundWidth;
    }


    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 绘图
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画进度圆弧
         */
        int centre = getWidth()/2; // 获取圆心的x坐标
        // Half the width minus half the stroke, so the ring's outer edge touches the view's sides;
        // width 100 and stroke 5 give radius 47.
        int radius = (int) (centre - roundWidth/2); // 圆环的半径

        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(cricleProgressColor); // 设置进度的颜色

        RectF oval = new RectF(
                centre-radius, // 左上角x
                centre-radius,  // 左上角y
                centre+radius,  // 右下角x
                centre+radius);  // 右下角y

        paint.setStyle(Paint.Style.STROKE);
        // Integer sweep: progress 25 of max 100 gives 360 * 25 / 100 = 90 degrees; max 0 draws a
        // zero sweep instead of dividing by zero. 360 * progress overflows int once progress
        // passes about 5.96 million.
        canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized void setMax(int max) {
        // Negative max throws; lowering max leaves the current progress as it is.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative progress throws and values above max are clamped, so with max 100 a call with
        // 150 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /***
     * 进度条的宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
