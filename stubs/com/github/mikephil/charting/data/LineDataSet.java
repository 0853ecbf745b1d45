// Stand-in for MPAndroidChart's LineDataSet (not served).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    protected float lineWidth = 2.5f;
    protected boolean drawCircles = true;
    protected Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setMode(Mode mode) {
        // The mode is stored only, because Chart here always draws straight segments, whatever it
        // is set to.
        this.mode = mode;
    }
}
