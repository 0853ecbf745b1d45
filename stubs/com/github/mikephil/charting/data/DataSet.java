// Stand-in for MPAndroidChart's DataSet (not served): a labelled list of points.
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    protected final List<T> values;
    protected final String label;
    protected int color = 0xFF8CEAFF;
    protected boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        // Null stays null here; MPAndroidChart's DataSet uses an empty list instead.
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
