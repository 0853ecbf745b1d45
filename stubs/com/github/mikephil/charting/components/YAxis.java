// Stand-in for MPAndroidChart's YAxis (not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected float spaceTop = 10f, spaceBottom = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
