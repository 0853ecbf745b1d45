// Stand-in for MPAndroidChart's AxisBase (not served): an axis's range, labels and limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    protected Float axisMinimum, axisMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels, drawGridLines = true, drawLabels = true, granularityEnabled;
    protected float granularity = 1f;
    protected int gridColor = 0xFFCCCCCC;
    protected ValueFormatter valueFormatter;
    protected final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setLabelCount(int count, boolean force) {
        // The count is kept as given here; MPAndroidChart clamps it to between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        // This stays null until a formatter is set; MPAndroidChart's axis falls back to a default
        // formatter instead.
        return valueFormatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
