/*
 * Resolves an icon to its font code point and draws it as one centred text character in the icon
 * typeface, sizing itself as a square. The colour state lives in the single paint. setColor clears
 * any gradient, while a gradient set with setColors is built into a shader at the next draw, from
 * the bounds at that time. The bounds can be changed after setSize, and draw always follows the
 * bounds rather than size.
 */
package com.privinia.client.zdamo.icon.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.ui.core.widget.icon.IconFont;
import app.ui.core.widget.icon.font.IconGlyphSet;
import app.ui.core.widget.icon.font.IconTypefaceLoader;

/**
 * Draws one glyph of the app's icon font, centred in its bounds, in a solid colour or a
 * left-to-right gradient (colors). Its intrinsic size is the size set with setSize.
 */
public class IconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String glyph;
    private int size;
    private int[] colors;

    public IconDrawable(Context context, String name) {
        this(context, IconFont.valueOf(name));
    }

    public IconDrawable(Context context, IconGlyphSet icon) {
        glyph = String.valueOf(((IconFont) icon).codePoint);
        paint.setTypeface(IconTypefaceLoader.INSTANCE.getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF000000);
        // The default size is 20 dp converted to pixels, e.g. 60 at density 3, and this call also
        // sets the bounds.
        setSize((int) (20 * context.getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        // Both the colours and the shader are cleared, because draw only ever sets a shader and
        // never removes one.
        colors = null;
        paint.setShader(null);
        paint.setColor(color);
        invalidateSelf();
    }

    /** Size in pixels; also sets the bounds to a square of that size. */
    public void setSize(int size) {
        this.size = size;
        setBounds(0, 0, size, size);
        invalidateSelf();
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        // Takes effect at the next draw, since nothing is invalidated here; an array of fewer than
        // two colours builds no gradient.
        this.colors = colors;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (colors != null && colors.length > 1) {
            paint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, colors, null, Shader.TileMode.CLAMP));
        }
        // The text size is the bounds' height, so the glyph scales with the height while the width
        // only moves its centre.
        paint.setTextSize(bounds.height());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph vertically: with bounds 0 to 60, ascent -55 and descent 15, the
        // baseline is 30 - (-40 / 2) = 50.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
