// Stand-in for MPAndroidChart's Highlight (not served): the highlighted point.
package com.github.mikephil.charting.highlight;

public class Highlight {
    protected final float x, y;
    protected final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
