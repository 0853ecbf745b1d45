/*
 * Draws a circular capture button: a filled inner disc, an outer ring, and, while progress is
 * strictly between 0 and 100, a clockwise progress arc from the top. The type field selects video
 * or photo behaviour. Photo mode pins progress to 0, and only video mode plays the 100 ms
 * animator, whose updates go to CameraButtonAnimUpdater. Touches pass first through a
 * GestureDetector backed by CameraButtonTapListener, and both of them receive this view. The
 * static accessors read radius and running and write offset on a given instance.
 */
package com.privinia.client.android.editor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.privinia.client.android.editor.R;

import editor.listeners.CameraButtonAnimUpdater;
import editor.listeners.CameraButtonTapListener;

public class CameraButtonView extends View {

    public static int TYPE_VIDEO = 1;
    public static int TYPE_PHOTO = 2;

    public int type = TYPE_VIDEO;

    public int borderWidth;

    public int radius;

    public int outerColor;

    public int progressColor;

    public int innerColor;

    /**
     * 进度属性（0-100）;
     */
    public float progress;

    public Paint paint;

    public RectF rect;

    /**
     * Extra inset, in pixels, added to the outer ring's rectangle in onDraw; the progress arc
     * ignores it.
     */
    public int offset = 0;

    public boolean running = true;

    public ValueAnimator animator;

    public GestureDetector gestureDetector;

    public CameraButtonView(Context context) {
        this(context, null);
    }

    public CameraButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CameraButtonView);
            // Missing attributes give a 20 pixel border and colour 0, fully transparent. With no
            // AttributeSet at all, all four values stay 0.
            borderWidth = ta.getDimensionPixelSize(R.styleable.CameraButtonView_progress_border_width, 20);
            innerColor = ta.getColor(R.styleable.CameraButtonView_inner_color, 0);
            outerColor = ta.getColor(R.styleable.CameraButtonView_outer_color, 0);
            progressColor = ta.getColor(R.styleable.CameraButtonView_progress_color, 0);
            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Runs from 0 to 1 over 100 ms, and is started only from toggleRunning in video mode.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(100);
        animator.addUpdateListener(new CameraButtonAnimUpdater(this));
        gestureDetector = new GestureDetector(context, new CameraButtonTapListener(this));
    }

    public static int getRadius(CameraButtonView view) {
        return view.radius;
    }

    public static boolean isRunning(CameraButtonView view) {
        return view.running;
    }

    /**
     * Stores the offset on the given view and returns the same value; nothing is invalidated here.
     */
    public static int setOffset(CameraButtonView view, int offset) {
        view.offset = offset;
        return offset;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // The view is squared to its shorter side only when both sides are exact, e.g. 300x200
        // becomes 200x200; other modes pass through unchanged.
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int size = Math.min(width, height);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getMeasuredHeight();

        if (contentWidth == 0 || contentHeight == 0) {
            return;
        }

        int halfBorderWidth = borderWidth / 2;
        // Radius is derived once, on the first draw with a non-zero width: width 200 and border 20
        // give 200/2 - 20 = 80. Later size changes keep that value.
        if (radius == 0) {
            radius = contentWidth / 2 - borderWidth;
        }
        // Insetting by half the stroke keeps the ring inside the bounds; with border 20 and offset
        // 5, a 200-wide view gets the rectangle 15..185.
        int halfBorderWidthWithOffset = halfBorderWidth + offset;

        // 设置矩形四个点
        rect.set(halfBorderWidthWithOffset, halfBorderWidthWithOffset, contentWidth - halfBorderWidthWithOffset, contentHeight - halfBorderWidthWithOffset);

        int halfWidth = contentWidth / 2;

        paint.setColor(innerColor);
        paint.setStyle(Paint.Style.FILL);
        // halfWidth serves as both centre coordinates and the radius, so in a square view the disc
        // fills it edge to edge beneath the ring.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth, paint);

        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(outerColor);
        canvas.drawArc(rect, 0, 360, false, paint);

        // Progress 0 and progress 100 both draw no arc. The arc starts at -90 degrees (12 o'clock)
        // and sweeps progress * 3.6 degrees, so 25 sweeps 90 degrees clockwise, on a rectangle
        // inset by half the border only.
        if (progress > 0 && progress < 100) {
            rect.set(halfBorderWidth, halfBorderWidth, contentWidth - halfBorderWidth, contentHeight - halfBorderWidth);
            paint.setColor(progressColor);
            canvas.drawArc(rect, -90, progress * 360f / 100f, false, paint);
        }
    }

    public void setType(int type) {
        this.type = type;
        this.running = true;
        this.offset = 0;
        setProgress(0);
    }

    public void toggleRunning() {
        this.running = !this.running;
        if (this.running) {
            progress = 0;
        }
        if (type == TYPE_VIDEO) {
            // A null animator, as after detaching, skips the animation; an animator already in
            // flight is not restarted.
            if (animator != null && !animator.isRunning()) {
                animator.start();
            }
        }
    }

    /** Back to the idle state, as a tap that ends a recording leaves it, unless it is there already. */
    public void stopRecording() {
        // Acts only when running is false; toggleRunning then sets it true, zeroes progress and,
        // in video mode, starts the animator.
        if (!running) {
            toggleRunning();
        }
    }

    public void setProgress(float value) {
        // Photo mode forces 0, then the value is clamped to 0..100: 150 becomes 100 and -5 becomes
        // 0. postInvalidate lets this be called off the UI thread.
        if (type == TYPE_PHOTO) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        if (value < 0) {
            value = 0;
        }
        this.progress = value;
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event for tap detection, but the return value comes from View's
        // own handling.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
