/*
 * Draws a red and an orange circle in a square view whose side is headerHeight. While running, an
 * endlessly repeating ValueAnimator passes its 0–1 fraction to updateAnimation, which sets
 * direction, progress and scale, and onDraw slides the circles past each other while one swells
 * and the other shrinks. While stopped, onDraw shows a static frame chosen by percent, set through
 * setPercent. start and stop switch between the two modes, and the attach and detach callbacks
 * resume or cancel the animator according to running.
 */
package com.privinia.client.android.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 自定义刷新控件
 */
public class LoadingView extends View {

    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();

    public int moveDuration = 450;// 移动状态持续时长
    public int pauseDuration = 100;//移动后停顿状态持续时长
    /**
     * Set in the constructor to two moves plus two pauses, 450 * 2 + 100 * 2 = 1100 ms, one full
     * forward-and-back cycle.
     */
    public int totalDuration;//总时长


    //是否是静态时的百分比样式
    public boolean percentMode;
    public Paint redPaint;
    public Paint orangePaint;
    public int circleRadius;
    public int defaultCircleRadius;
    //两圆之间的间距
    public int circleSpacing;
    public int defaultCircleSpacing;
    public int headerHeight; //控件的高
    public int percent;
    public int minSize;

    // 动画进度 0~1
    public boolean movingForward = true;
    /**
     * Fraction 0–1 of the distance travelled in the current pass; scale rises from 0 to 1 at
     * progress 0.5 and falls back to 0, giving the radius pulse.
     */
    public float progress;
    public float scale = 0;

    public int centerX;
    public int centerY;
    public float halfSpacing;
    public int splitPercent = 60;
    public boolean running;
    public ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        totalDuration = moveDuration * 2 + pauseDuration * 2;
        headerHeight = getResources().getDimensionPixelSize(R.dimen.loading_header_height);
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        percentMode = typedArray.getBoolean(R.styleable.LoadingView_percentMode, false);
        defaultCircleRadius = getResources().getDimensionPixelSize(R.dimen.loading_circle_radius);
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.LoadingView_circleRadius, defaultCircleRadius);
        defaultCircleSpacing = getResources().getDimensionPixelSize(R.dimen.loading_circle_spacing);
        circleSpacing = typedArray.getDimensionPixelSize(R.styleable.LoadingView_circleSpacing, defaultCircleSpacing);
        minSize = defaultCircleRadius * 2 + defaultCircleSpacing;

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(Color.parseColor("#e62828"));
        orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangePaint.setColor(Color.parseColor("#ff5a3c"));
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(totalDuration);
        animator.setInterpolator(linearInterpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(valueAnimator -> {
            updateAnimation((Float) valueAnimator.getAnimatedValue());
            invalidate();
        });
        // Attribute values are first raised to the defaults, then checked against headerHeight:
        // with headerHeight 40 and circleRadius 12, 12 * 4 = 48 >= 40, so the radius falls back to
        // the default, and if spacing plus one diameter still reaches 40, spacing is cut to 40
        // minus that diameter.
        if (circleRadius < defaultCircleRadius) {
            circleRadius = defaultCircleRadius;
        }
        if (circleSpacing < defaultCircleSpacing) {
            circleSpacing = defaultCircleSpacing;
        }
        if (circleRadius * 4 >= headerHeight) {
            circleRadius = defaultCircleRadius;
        }
        if (circleSpacing + circleRadius * 2 >= headerHeight) {
            circleSpacing = headerHeight - circleRadius * 2;
        }
        typedArray.recycle();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator after a detach cancelled it, only when start() was called and
        // stop() has not been since.
        if (running && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running is left true here, so onAttachedToWindow resumes the animation; stop() is what clears it.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            //动画停止时分别处理百分比和静态两种情形，动画时处理动画状态。
            if (!running) {
                // Static frame: percent 1–60 shows one red circle, 61–100 splits it, with dis
                // growing linearly to circleSpacing / 2; circleSpacing 20 and percent 80 give (80
                // - 60) * 10 / 40 = 5 px each way. Percent 0 draws nothing.
                if (percent > 0 && percent <= splitPercent) {
                    canvas.drawCircle(centerX / 2, centerY, circleRadius, redPaint);
                } else if (percent > splitPercent && percent <= 100) {
                    int dis = (percent - splitPercent) * (circleSpacing / 2) / (100 - splitPercent);
                    canvas.drawCircle(centerX / 2 - dis, centerY, circleRadius, redPaint);
                    canvas.drawCircle(centerX / 2 + dis, centerY, circleRadius, orangePaint);
                }
            } else {
                // The (100 - splitPercent) factors cancel, leaving circleSpacing / 2 in integer
                // math: the circles start half a spacing either side of centre and each travels
                // circleSpacing as progress goes 0 to 1, so they swap sides.
                int locationProgress = (100 - splitPercent) * (circleSpacing / 2) / (100 - splitPercent);
                // Forward pass: red moves left to right and swells by up to 60% at the midpoint
                // while orange shrinks by up to 10%; on the return pass progress runs 1 back to 0
                // and the colours swap roles.
                if (movingForward) {
                    /*
                     * 在动画期间，主要是半径的变化和小球位置的变化。
                     * progress是移动的百分比0~1 控制两小球的移动，scale 控制两小球半径的变化0~1~0
                     */
                    canvas.drawCircle(centerX / 2 + locationProgress - progress * (float) circleSpacing,
                            centerY, circleRadius - circleRadius * scale * 0.1f, orangePaint);
                    canvas.drawCircle(centerX / 2 - locationProgress + progress * (float) circleSpacing,
                            centerY, circleRadius + circleRadius * scale * 0.6f, redPaint);
                } else {
                    canvas.drawCircle(centerX / 2 - locationProgress + progress * (float) circleSpacing,
                            centerY, circleRadius - scale * circleRadius * 0.1f, redPaint);
                    canvas.drawCircle(centerX / 2 + locationProgress - progress * (float) circleSpacing,
                            centerY, circleRadius + circleRadius * scale * 0.6f, orangePaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Unless the XML sets percentMode, animation begins as soon as the view is inflated;
        // percent-mode views wait for start().
        if (!percentMode) start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // If either dimension is EXACTLY, headerHeight shrinks to the larger requested side when
        // that is smaller, or becomes minSize when the request is below minSize; both sides are
        // then forced to headerHeight. With headerHeight 60 and minSize 30, an exact 45 px width
        // gives 45 x 45 and an exact 20 gives 30 x 30.
        int widthHeightSize = Math.max(widthSize, heightSize);

        if ((widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY)) {
            if (widthHeightSize < minSize) {
                headerHeight = minSize;
            } else if (widthHeightSize < headerHeight) {
                headerHeight = widthHeightSize;
            }
        }
        int headerHeightSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY), headerHeightSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerX keeps the full width and onDraw halves it for the horizontal centre; centerY
        // comes from headerHeight, not h.
        centerX = w;
        centerY = headerHeight / 2;
        halfSpacing = circleSpacing / 2;
        RectF outOval = new RectF(centerX / 2 - halfSpacing, headerHeight / 2 - halfSpacing,
                centerX / 2 + halfSpacing, headerHeight / 2 + halfSpacing);
    }

    public void setPercent(int p) {
        // Clamps to 0–100 and redraws through postInvalidate, which may be called off the UI
        // thread; onDraw reads percent only while not running.
        if (p < 0) {
            p = 0;
        }
        if (p > 100) {
            p = 100;
        }
        this.percent = p;
        postInvalidate();
    }

    public void stop() {
        running = false;
        // Percent 100 makes the static frame show both circles fully apart, about one spacing
        // between centres.
        percent = 100;
        if (animator != null) {
            animator.cancel();
        }
    }

    public void start() {
        // Ignores repeated calls; otherwise cancel then start restarts the cycle from fraction 0,
        // the start of a forward move.
        if (running) {
            return;
        }
        running = true;
        animator.cancel();
        animator.start();
    }

    /**
     * 在不同的百分比下获取到不同的状态值
     */
    public void updateAnimation(float percent) {
        // The argument is the animator fraction. For 1100 ms the bounds are about 0.409, 0.5 and
        // 0.909: 0–0.409 is the forward move, 0.5–0.909 the return with progress running 1 back to
        // 0, and in the two gaps nothing changes, so the last frame holds as a pause. Progress
        // 0.25 or 0.75 both give scale 0.5.
        float moveDurationPercent = 1f * moveDuration / totalDuration;
        float moveDurationWidthPausePercent = 1f * (moveDuration + pauseDuration) / totalDuration;
        float moveDurationEndPercent = 1f * (totalDuration - pauseDuration) / totalDuration;
        if (percent >= 0 && percent < moveDurationPercent) {
            movingForward = true;
            progress = accelerateInterpolator.getInterpolation(percent / moveDurationPercent);
            if (progress <= 0.5f) {
                scale = progress / 0.5f;
            } else {
                scale = (1 - progress) / 0.5f;
            }
        } else if (percent >= moveDurationWidthPausePercent && percent <= moveDurationEndPercent) {
            movingForward = false;
            float dis = moveDurationEndPercent - moveDurationWidthPausePercent;
            progress = 1 - accelerateInterpolator.getInterpolation((percent - moveDurationWidthPausePercent) / dis);
            if (progress <= 0.5f) {
                scale = progress / 0.5f;
            } else {
                scale = (1 - progress) / 0.5f;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }
}
