/*
 * Draws a circular progress indicator with centered text. Progress is stored in degrees and
 * painted clockwise from the top in the progress color, while the rest of the circle is painted in
 * the normal color. The constructor sets defaults, overrides them from XML attributes and builds
 * both paints. onMeasure must run before onDraw because it builds the arc rectangle, and
 * setProgressWithText turns a percentage into degrees and asks for a redraw.
 */
package com.privinia.zzkit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.privinia.zzkit.base.R;

public class CircleProgressBar extends View {
    public int normalColor;
    public Paint paint;
    /**
     * Sweep angle in degrees, 0 to 360, not a percentage.
     */
    public int progress;
    public int progressColor;
    public RectF progressRect;
    public Paint.Style progressStyle;
    public int strokeWidth;
    public String text;
    public Paint textPaint;
    public int textColor;
    public float textSize;
    public int viewHeight;
    public int viewWidth;

    public CircleProgressBar(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Defaults used when an attribute is absent; the stroke width is in dp until it is
        // converted after the attributes are read.
        this.strokeWidth = 3;
        this.normalColor = Color.parseColor("#33ffffff");
        this.progressColor = Color.parseColor("#ffffff");
        this.textColor = Color.parseColor("#ffffff");
        this.textSize = 13.0f;
        this.progress = 0;
        this.text = "0%";
        this.textPaint = null;
        this.progressStyle = Paint.Style.STROKE;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBar);
        this.textSize = obtainStyledAttributes.getDimension(R.styleable.CircleProgressBar_text_size, (float) dpToPx(context, this.textSize));
        this.textColor = obtainStyledAttributes.getColor(R.styleable.CircleProgressBar_text_color, this.textColor);
        this.text = obtainStyledAttributes.getString(R.styleable.CircleProgressBar_text) == null ? this.text : obtainStyledAttributes.getString(R.styleable.CircleProgressBar_text);
        // Read as a plain integer in dp and turned into pixels further down, before the paint uses
        // it.
        this.strokeWidth = obtainStyledAttributes.getInteger(R.styleable.CircleProgressBar_stroke_width, this.strokeWidth);
        this.normalColor = obtainStyledAttributes.getColor(R.styleable.CircleProgressBar_normal_color, this.normalColor);
        this.progressColor = obtainStyledAttributes.getColor(R.styleable.CircleProgressBar_progress_color, this.progressColor);
        this.progress = obtainStyledAttributes.getInt(R.styleable.CircleProgressBar_progress, this.progress);
        // Any value other than 0 selects FILL, which also makes both arcs draw as pie slices
        // through the center.
        this.progressStyle = obtainStyledAttributes.getInt(R.styleable.CircleProgressBar_progress_style, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        obtainStyledAttributes.recycle();
        this.paint = new Paint();
        this.paint.setColor(this.normalColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(this.progressStyle);
        this.strokeWidth = dpToPx(context, (float) this.strokeWidth);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
    }

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 3 dp gives
        // 8.25 + 0.5, which truncates to 8.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.normalColor);
        int currentProgress = this.progress;
        // At a full 360 degrees the progress arc covers the whole circle, so the background arc is
        // skipped; otherwise it starts where progress ends, e.g. progress 90 draws the background
        // from 360 sweeping 270.
        if (currentProgress < 360) {
            canvas.drawArc(this.progressRect, (float) (currentProgress + 270), (float) (360 - currentProgress), this.progressStyle == Paint.Style.FILL, this.paint);
        }
        this.paint.setColor(this.progressColor);
        canvas.drawArc(this.progressRect, 270.0f, (float) this.progress, this.progressStyle == Paint.Style.FILL, this.paint);
        this.textPaint.getFontMetrics();
        float measureText = this.textPaint.measureText(this.text);
        float ascent = this.textPaint.ascent();
        float baselineOffset = this.textPaint.descent() + ascent;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to center the glyphs: ascent -30 and descent 8 put the baseline 11 px below the middle.
        canvas.drawText(this.text, ((float) (this.viewWidth / 2)) - (measureText / 2.0f), ((float) (this.viewHeight / 2)) - (baselineOffset / 2.0f), this.textPaint);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come straight from the measure specs, so the arc rectangle follows the offered
        // size rather than the final measured one.
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = this.viewHeight;
        int width = this.viewWidth;
        // The arc stays round by using a square whose side is the smaller dimension, centered
        // along the longer one and inset by the stroke width so the stroke is not clipped.
        if (height > width) {
            RectF rectF = new RectF((float) this.strokeWidth, ((float) ((this.viewHeight / 2) - (width / 2))) + ((float) this.strokeWidth), (float) (this.viewWidth - this.strokeWidth), ((float) ((this.viewHeight / 2) + (width / 2))) - ((float) this.strokeWidth));
            this.progressRect = rectF;
        } else if (width > height) {
            RectF rectF2 = new RectF(((float) ((this.viewWidth / 2) - (height / 2))) + ((float) this.strokeWidth), (float) this.strokeWidth, ((float) ((this.viewHeight / 2) + (this.viewWidth / 2))) - ((float) this.strokeWidth), (float) (this.viewHeight - this.strokeWidth));
            this.progressRect = rectF2;
        } else {
            RectF rectF3 = new RectF((float) this.strokeWidth, (float) this.strokeWidth, (float) (this.viewWidth - this.strokeWidth), (float) (this.viewHeight - this.strokeWidth));
            this.progressRect = rectF3;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgressWithText(int percent, String progressText) {
        // Values of 100 or more are ignored, text included; others are scaled with integer
        // division, so 25 gives 90 degrees and 33 gives 118.
        if (percent < 100) {
            this.progress = (360 * percent) / 100;
            this.text = progressText;
            invalidate();
        }
    }
}
