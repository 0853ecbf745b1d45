// Stand-in for MPAndroidChart's Chart (not served: jitpack only): keeps the data, axes and marker
// it is given and draws the lines plainly; a touch highlights the nearest point under the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class Chart extends ViewGroup {
    protected LineData data;
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final ComponentBase description = new ComponentBase();
    protected final ComponentBase legend = new ComponentBase();
    protected MarkerView marker;
    protected Highlight highlight;
    protected String noDataText = "No chart data available.";
    protected int noDataTextColor = 0xFF666666;
    protected boolean drawBorders, doubleTapToZoom = true, dragEnabled = true, pinchZoom, scaleEnabled = true;
    protected float extraBottomOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** The highlighted entry, or null. */
    public Highlight getHighlight() {
        return highlight;
    }

    /** Highlights the entry of the first data set nearest to x (in data units). */
    public void highlightValue(float x) {
        Entry nearest = null;
        if (data != null && !data.getDataSets().isEmpty()) {
            for (Entry e : data.getDataSets().get(0).getValues()) {
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
        }
        highlight = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), 0);
        if (highlight != null && marker != null) {
            marker.refreshContent(nearest, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        // Only a press or a drag highlights the point under the finger. The drag, pinch, scale and
        // double-tap flags are stored but never read, so this chart never pans or zooms, unlike
        // MPAndroidChart's touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            highlightValue(xMin() + event.getX() / Math.max(1, getWidth()) * (xMax() - xMin()));
        }
        return true;
    }

    /** The axis's set bound, else the data's smallest or largest x or y. */
    float bound(Float set, boolean x, boolean max) {
        if (set != null) {
            return set;
        }
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (LineDataSet dataSet : data.getDataSets()) {
            for (Entry e : dataSet.getValues()) {
                float v = x ? e.getX() : e.getY();
                bound = max ? Math.max(bound, v) : Math.min(bound, v);
            }
        }
        return bound;
    }

    float xMin() {
        return bound(xAxis.getAxisMinimum(), true, false);
    }

    float xMax() {
        return bound(xAxis.getAxisMaximum(), true, true);
    }

    float yMin() {
        return bound(axisLeft.getAxisMinimum(), false, false);
    }

    float yMax() {
        return bound(axisLeft.getAxisMaximum(), false, true);
    }

    float px(float x) {
        return xMax() == xMin() ? getWidth() / 2f : (x - xMin()) / (xMax() - xMin()) * getWidth();
    }

    /**
     * Both ranges span the data or the set bounds exactly: spaceTop, spaceBottom and the right
     * axis are never used, and no room is left for labels, unlike MPAndroidChart's offsets.
     */
    float py(float y) {
        float h = getHeight() - extraBottomOffset;
        return yMax() == yMin() ? h / 2f : h - (y - yMin()) / (yMax() - yMin()) * h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only the left axis's limit lines, straight segments between points and the marker are
        // drawn. No axes, labels, grid lines, circles, values, legend or description appear,
        // whatever they are set to, unlike MPAndroidChart.
        paint.setStyle(Paint.Style.STROKE);
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(2);
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(0, py(line.getLimit()), getWidth(), py(line.getLimit()), paint);
        }
        paint.setPathEffect(null);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            Entry last = null;
            for (Entry e : set.getValues()) {
                if (last != null) {
                    canvas.drawLine(px(last.getX()), py(last.getY()), px(e.getX()), py(e.getY()), paint);
                }
                last = e;
            }
        }
        if (highlight != null && marker != null) {
            marker.draw(canvas, px(highlight.getX()), py(highlight.getY()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
