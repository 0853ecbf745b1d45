/*
 * A grid-cell image built on RoundImageView that draws its own image and then an overlay. If
 * moreNum is positive, the overlay is a translucent mask with centred count text; otherwise, if
 * video is set, it is a centred play icon. The image is drawn as a circle, a rounded rectangle or
 * a plain matrix-transformed drawable, depending on the inherited shapeType. Setters update state
 * or paints and call invalidate so the next onDraw uses the new values.
 */
package com.privinia.zzkit.view.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.privinia.core.compat.wedget.RoundImageView;
import com.privinia.zzkit.base.R;

import app.util.view.helper.DialogFactory;
import app.common.ui.util.display.DensityUtils;

public class NineGridViewWrapper extends RoundImageView {

    public int moreNum = 0;
    /**
     * Black with alpha 0x88, about 53% opacity.
     */
    public int maskColor = 0x88000000;
    /**
     * Treated as sp and turned into pixels once in the constructor. Values later passed to
     * setTextSize go to the paint as pixels, unconverted.
     */
    public float textSize = 24f;
    public int textColor = Color.WHITE;
    public String moreText = "";

    public int playIconSize;
    public Drawable playIcon;

    public TextPaint textPaint;
    public Paint maskPaint;

    public boolean video;

    public NineGridViewWrapper(Context context) {
        this(context, null);
    }

    public NineGridViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playIconSize = DensityUtils.dpToPx(context, 30);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, getContext().getResources().getDisplayMetrics());
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        if (textPaint != null) {
            // A failure to load the typeface is swallowed, and the paint keeps its default
            // typeface.
            try {
                textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "D-DIN-Bold.ttf"));
            } catch (Exception e) {
            }
        }
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
    }

    public int getMoreNum() {
        return moreNum;
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        moreText = DialogFactory.format("+", moreNum);
        invalidate();
    }

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setVideo(boolean isVideo) {
        this.video = isVideo;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix matrix = getImageMatrix();
        // A drawable with zero intrinsic width or height skips the image, but the overlay below is
        // still drawn.
        if (drawable != null && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0) {
            // With no matrix and no top or left padding, the drawable is drawn as is, without
            // saving the canvas.
            if (matrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
                drawable.draw(canvas);
            } else {
                // The count is read before save(), so restoreToCount undoes the save, clip,
                // translate and concat together.
                int saveCount = canvas.getSaveCount();
                canvas.save();

                int version = Build.VERSION.SDK_INT;

                // Clips to the padded content box, offset by the current scroll so the clip
                // follows scrolled content.
                if (getCropToPadding()) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(), scrollX + getRight() - getLeft() - getPaddingRight(), scrollY + getBottom() - getTop() - getPaddingBottom());
                }

                canvas.translate(getPaddingLeft(), getPaddingTop());

                if (shapeType == 1) {
                    Bitmap bitmap = drawableToBitmap(drawable);
                    bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    // The centre is the view's centre, and the radius is half the width, so the
                    // circle is sized by width even when the view is not square.
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, bitmapPaint);
                } else if (shapeType == 2) {
                    Bitmap bitmap = drawableToBitmap(drawable);
                    bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bitmapPaint);
                } else {
                    // The image matrix is applied only for this plain-drawable path; the circle
                    // and rounded shapes draw the bitmap through the shader instead.
                    if (matrix != null) {
                        canvas.concat(matrix);
                    }
                    drawable.draw(canvas);
                }
                canvas.restoreToCount(saveCount);

            }
        }
        // The count mask takes precedence over the video icon. Both are drawn after the image, so
        // they sit on top of it.
        if (moreNum > 0) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            // The corner radius is playIconSize / 10 with integer division, so a 90 px icon size
            // gives 9 px corners.
            canvas.drawRoundRect(rectF, playIconSize / 10, playIconSize / 10, maskPaint);

            float x = getWidth() / 2;
            // ascent is negative, so subtracting the average of descent and ascent shifts the
            // baseline down until the text's visual middle lands on the view's centre.
            float y = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(moreText, x, y, textPaint);
        } else if (video) {
            if (playIcon == null) {
                // Loaded on the first video draw and cached for later frames.
                playIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_ad_video_play);
            }
            // Integer halves centre the icon. For a 301 px wide cell and a 90 px icon, the left
            // edge is 150 - 45 = 105.
            int realLeft = getWidth() / 2 - playIconSize / 2;
            int realTop = getHeight() / 2 - playIconSize / 2;

            Rect rect = new Rect(realLeft, realTop, realLeft + playIconSize, realTop + playIconSize);
            playIcon.setBounds(rect);
            playIcon.draw(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
