// Stand-in for MPAndroidChart's ComponentBase (not served): the settings a chart part keeps.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    protected float textSize = 10f;
    protected float yOffset;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // The size is stored as given here; MPAndroidChart clamps it to between 6 and 24 dp and
        // converts it to pixels.
        textSize = size;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
