/*
 * Darkens its whole area with 70% black (alpha 0xb2, 178 of 255) and cuts transparent holes at
 * videoRect and imageRect, skipping either when null. Being clickable, it takes the touches over
 * its area. The setters only store values and do not invalidate.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.geetest.onelogin.app.AppUtils;

public class CoverGuide extends View {
    public RectF videoRect;

    public RectF imageRect;

    public int rectTop;

    public int guideHeight = AppUtils.dpToPx(getContext(), 45.0F);

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CoverGuide(Context context) {
        this(context, null);
    }

    public CoverGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(0xb2000000);

        this.setFocusable(true);
        this.setClickable(true);
        // A software layer lets the CLEAR mode below erase this view's pixels to transparent.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawARGB(0xb2, 0, 0, 0);

        this.paint.setColor(0);
        canvas.drawRect(0, this.rectTop, this.getWidth(), this.rectTop + guideHeight, this.paint);

        // CLEAR wipes every pixel the rectangles cover, whatever the paint colour. The mode is
        // removed afterwards so later draws with this paint are unaffected.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (this.videoRect != null)
            canvas.drawRect(this.videoRect, this.paint);

        // The hole's right edge is capped at the view width: right 1200 in a 1080-wide view
        // becomes 1080.
        if (this.imageRect != null)
            canvas.drawRect(this.imageRect.left, this.imageRect.top, Math.min(this.getWidth(), this.imageRect.right),
                    this.imageRect.bottom, this.paint);

        this.paint.setXfermode(null);
    }

    public void setRectFTop(int rectTop) {
        this.rectTop = rectTop;
    }

    public void setVideoRectF(RectF rectF) {
        this.videoRect = rectF;
    }

    public void setImageRectF(RectF rectF) {
        this.imageRect = rectF;
    }
}
