/*
 * Image span that draws its bitmap vertically centred on the surrounding text. getSize rewrites
 * the line's font metrics so that the line is as tall as the image. draw then places the image
 * around the midpoint between the text's ascent and descent.
 */
package app.comment.ui.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {


    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    /**
     * 实现行居中
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        // font metrics of text to be replaced
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: y=100, ascent=-20, descent=5 gives a text centre of (105+80)/2=92; a 20px-tall
        // image gives 92-10=82, so it spans 82 to 102.
        int transY = (y + fm.descent + y + fm.ascent) / 2 -
                b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //得到当前字体的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //得到图片的高度
            int drHeight = rect.bottom - rect.top;
            // Example: fontHeight 40 and drHeight 60 give centerY 10+30=40, so ascent and top
            // become -40 and bottom and descent 30-10=20, a 60px line matching the image.
            int centerY = fontHeight / 4 + drHeight / 2;
            fm.ascent = -centerY;
            fm.top = -centerY;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = drHeight / 2 - fontHeight / 4;

        }
        // The width is the right edge of the bounds, which equals the image width when the bounds
        // start at zero.
        return rect.right;
    }
}
