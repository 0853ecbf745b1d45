/*
 * Clips whatever AppCompatImageView draws to a path that is rebuilt on every onDraw from shapeType
 * and cornerRadius. setMode and setRoundRadius change those values and call invalidate, so the
 * next draw picks them up. drawableToBitmap turns any drawable into a bitmap, keeping a
 * BitmapDrawable's own bitmap as it is.
 */
package com.privinia.core.compat.wedget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a shape: shapeType 0 none, 1 a circle, 2 rounded
 * corners of cornerRadius (3dp unless set).
 */
public class RoundImageView extends AppCompatImageView {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default is rounded corners. Any value other than 1 or 2 clips to the full rectangle,
     * which leaves the drawing unchanged.
     */
    public int shapeType = 2;
    public float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp converted to pixels: for example, 9px at density 3.
        cornerRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setRoundRadius(int radiusDp) {
        // Converts dp to px: 8dp at density 2.5 gives 20px.
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /**
     * The drawable as a bitmap of the view's size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables that aren't bitmaps are drawn at the view's size, but never smaller than 1x1,
        // because createBitmap rejects a zero size before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is a reused field, so it must be reset before each draw or the shapes from
        // earlier draws would pile up.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (shapeType == 1) {
            // The radius is half the shorter side, so a 100x60 view gets a circle of radius 30
            // centred at (50, 30).
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else if (shapeType == 2) {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            path.addRect(rect, Path.Direction.CW);
        }
        // save and restore keep the clip from lasting past this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
