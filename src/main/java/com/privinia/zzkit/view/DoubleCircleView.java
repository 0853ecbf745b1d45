/*
 * Draws a small dot: a filled circle in a header color with a smaller white circle on top, both
 * centered in the view, with radii fixed in dp when the view is built.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.privinia.zzkit.base.R;

import app.util.DeviceUtils;

public class DoubleCircleView extends View {
    public Paint paint;
    public float innerRadius;
    public float outerRadius;
    public Context context;
    public float x;
    public float y;

    public DoubleCircleView(Context context) {
        super(context);
        this.paint = new Paint(1);
        this.context = context;
        init(context);
    }

    public DoubleCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(1);
        this.context = context;
        init(context);
    }

    /**
     * Radii are converted once here, so they do not follow the view's size.
     */
    public final void init(Context context) {
        this.outerRadius = DeviceUtils.dpToPx(context, 3.55f);
        this.innerRadius = DeviceUtils.dpToPx(context, 1.75f);
    }

    /**
     * The center is recomputed on every draw from the current size, and the outer circle is drawn
     * first so the white inner one stays visible on top.
     */
    public void onDraw(Canvas canvas) {
        this.x = (float) (getWidth() / 2);
        this.y = (float) (getHeight() / 2);
        this.paint.setColor(this.context.getResources().getColor(R.color.fentarel_calendar_header_bg));
        canvas.drawCircle(this.x, this.y, this.outerRadius, this.paint);
        this.paint.setColor(this.context.getResources().getColor(R.color.white));
        canvas.drawCircle(this.x, this.y, this.innerRadius, this.paint);
    }
}
