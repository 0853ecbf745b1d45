/*
 * Draws an image span with its drawable centred on the vertical middle of the text line rather
 * than resting on the baseline.
 */
package filter.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenteredImageSpan extends ImageSpan {
    public VerticalCenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable d = getDrawable();
        // centre the drawable on the middle of the text line
        int transY = (y + y + fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
