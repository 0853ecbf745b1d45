/*
 * Draws a red stroked arc of 330 degrees inside a circle fitted to the view's width, its start
 * angle turned by rotation, a fraction of a full turn; the paint is reconfigured on each draw.
 */
package com.privinia.client.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RefreshingView extends View {

    public Paint paint;
    public float strokeWidth = 2.4f;

    public RefreshingView(Context context) {
        this(context, null);
    }

    public RefreshingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        strokeWidth = getResources().getDimension(R.dimen.refreshing_view_dimen);
    }

    public float rotation;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getWidth() / 2;
        // Radius is half the width minus half the stroke, so the stroke's outer edge touches the
        // sides: width 40 and stroke 4 give cx 20 and cr 18. The vertical bounds also use cx, so
        // the arc sits in the top width-by-width square.
        int cr = (int) (cx - strokeWidth / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E62828"));
        RectF rectF = new RectF(cx - cr,
                cx - cr,
                cx + cr,
                cx + cr);
        paint.setStyle(Paint.Style.STROKE);
        // Start angle is 230 plus rotation turns, wrapped: rotation 0.5 gives 410 % 360 = 50
        // degrees; the 330-degree sweep leaves a 30-degree gap.
        canvas.drawArc(rectF, (230 + rotation * 360) % 360, 330, false, paint);
    }
}
