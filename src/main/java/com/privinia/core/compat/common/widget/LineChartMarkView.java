/*
 * Draws the tooltip for a highlighted LineChart point: a point image centred on the value and a
 * bubble with the point's label and price. refreshContent sets and lays out the text first. draw
 * then places the bubble above the point, or below it when there is too little room, and slides it
 * sideways to stay inside the chart's width. The point bitmap is built once in the constructor,
 * and labels must line up with the entries' x values.
 */
package com.privinia.core.compat.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.privinia.core.compat.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {
    public TextView tipText;
    public Bitmap pointBitmap;
    public int pointWidth, pointHeight;
    public List<String> labels;
    /**
     * These initializers run after the superclass constructor, so dpToPx can already reach
     * getResources.
     */
    public final int gapPx = dpToPx(15); //MarkView与曲线相交点的间距
    public final int arrowWidth = dpToPx(15);
    public final float arrowPadding = dpToPx(2);
    public final float arrowInset = dpToPx(15);

    public LineChartMarkView(Context context, List<String> labels) {
        super(context, R.layout.wiki_marker_view_shop_line);
        new DecimalFormat("0.00");
        tipText = findViewById(R.id.tv_tips);
        int pointRes = R.drawable.ic_brightness_curve_point;

        Bitmap bitmap;
        // On API 22 and above the drawable is rendered into a bitmap of its intrinsic size, which
        // works for any drawable type; on 21 and below a different raster resource is decoded.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable mctx = context.getDrawable(pointRes);
            bitmap = Bitmap.createBitmap(mctx.getIntrinsicWidth(), mctx.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(bitmap);
            mctx.setBounds(0, 0, mCanvas.getWidth(), mCanvas.getHeight());
            mctx.draw(mCanvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_red_circle);
        }
        this.pointBitmap = bitmap;

        pointWidth = pointBitmap.getWidth();
        pointHeight = pointBitmap.getHeight();
        this.labels = labels;
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;
            LineData lineData = lineChart.getLineData();
            List<?> dataSets = lineData.getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {
                DataSet<?> dataSet = (DataSet<?>) dataSets.get(i);
                // The entry's x serves as a list index into each data set and into labels, so x
                // values must be whole positions from 0; each pass overwrites the text, so the
                // last data set's price is shown.
                Entry entry = dataSet.getValues().get((int) e.getX());
                Float price = entry.getY();
                // Whole prices drop the decimals: 12.0 shows as ¥12, and 12.5 as ¥12.5.
                if (price.intValue() - price.floatValue() == 0) {
                    tipText.setText(labels.get((int) e.getX()) + "  " + "¥" + price.intValue());
                } else {
                    tipText.setText(labels.get((int) e.getX()) + "  " + "¥" + price);
                }
            }
        }
        int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with no limit updates getWidth and getHeight for the new text before draw
        // reads them.
        measure(widthMS, heightMS);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        ViewGroup view = getChartView();
        // With no chart view there are no bounds to keep inside, so the view is drawn at the plain
        // offset from getOffset.
        if (view == null) {
            MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
            int saveId = canvas.save();
            canvas.translate(posX + offset.x, posY + offset.y);
            draw(canvas);
            canvas.restoreToCount(saveId);
            return;
        }

        final float width = getWidth();
        final float height = getHeight();

        final int saveId = canvas.save();
        // Later steps work relative to the point; restoreToCount undoes every translation, so
        // later chart drawing is not shifted.
        canvas.translate(posX, posY);
        canvas.drawBitmap(pointBitmap, -pointWidth / 2f, -pointHeight / 2f, null);

        Path arrowPath = new Path();
        // The bubble, the gap and half the point must fit above: with height 100, gap 30 and a 20
        // px point, a posY under 140 puts the bubble below.
        if (posY < (gapPx + height) + pointHeight / 2f) { //显示在下方
            canvas.translate(0, height + gapPx + pointHeight / 2f);
            // Near the right edge the bubble shifts left to end at the chart's edge: a chart 1000
            // wide, a bubble 300 wide and posX 950 shift it 150 - 50 = 100, so it spans 700 to
            // 1000.
            if (posX > view.getWidth() - width / 2f) {
                canvas.translate(-(width / 2f - (view.getWidth() - posX)), 0);
                arrowPath.moveTo(width / 2f - (view.getWidth() - posX) - arrowPadding, -gapPx - height - arrowPadding);
                arrowPath.lineTo(arrowWidth / 2f, -(height - arrowInset));
                arrowPath.lineTo(-arrowWidth / 2f, -(height - arrowInset));
                arrowPath.moveTo(width / 2f - (view.getWidth() - posX) - arrowPadding, -gapPx - height - arrowPadding);
            } else if (posX > width / 2f) {
                arrowPath.moveTo(0, -gapPx - height);
                arrowPath.lineTo(arrowWidth / 2f, -(height - arrowInset));
                arrowPath.lineTo(-arrowWidth / 2f, -(height - arrowInset));
                arrowPath.lineTo(0, -gapPx - height);
            } else {
                canvas.translate(width / 2f - posX, 0);
                arrowPath.moveTo(-(width / 2f - posX) - arrowPadding, -gapPx - height - arrowPadding);
                arrowPath.lineTo(arrowWidth / 2f, -(height - arrowInset));
                arrowPath.lineTo(-arrowWidth / 2f, -(height - arrowInset));
                arrowPath.moveTo(-(width / 2f - posX) - arrowPadding, -gapPx - height - arrowPadding);
            }
            RectF rectf = new RectF(-width / 2f, -height, width / 2f, 0);
            // Leaves the canvas at the bubble's top-left corner, gapPx plus half the point below
            // the point.
            canvas.translate(-width / 2f, -height);
        } else { //正常情况显示在上方
            canvas.translate(0, -height - gapPx - pointHeight / 2f);
            // Near the left edge the bubble shifts right by width / 2 - posX, so posX 100 and
            // width 300 move it 50 to span 0 to 300; this branch tests the left edge first and the
            // one below tests the right first, which matters only for a bubble wider than the
            // chart.
            if (posX < width / 2f) {
                canvas.translate(width / 2f - posX, 0);
                arrowPath.moveTo(-(width / 2f - posX) + arrowPadding, gapPx + height + arrowPadding);
                arrowPath.lineTo(arrowWidth / 2f, height - arrowInset);
                arrowPath.lineTo(-arrowWidth / 2f, height - arrowInset);
                arrowPath.moveTo(-(width / 2f - posX) + arrowPadding, gapPx + height + arrowPadding);
            } else if (posX > view.getWidth() - width / 2f) {
                canvas.translate(-(width / 2f - (view.getWidth() - posX)), 0);
                arrowPath.moveTo(width / 2f - (view.getWidth() - posX) + arrowPadding, gapPx + height + arrowPadding);
                arrowPath.lineTo(arrowWidth / 2f, height - arrowInset);
                arrowPath.lineTo(-arrowWidth / 2f, height - arrowInset);
                arrowPath.moveTo(width / 2f - (view.getWidth() - posX) + arrowPadding, gapPx + height + arrowPadding);
            } else {
                arrowPath.moveTo(0, gapPx + height);
                arrowPath.lineTo(arrowWidth / 2f, height - arrowInset);
                arrowPath.lineTo(-arrowWidth / 2f, height - arrowInset);
                arrowPath.moveTo(0, gapPx + height);
            }
            RectF rectf = new RectF(-width / 2f, 0, width / 2f, height);
            canvas.translate(-width / 2f, 0);
        }
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Uses the display density and truncates, e.g. 15 dp at density 2.625 gives 39.375, kept as 39
     * px.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
