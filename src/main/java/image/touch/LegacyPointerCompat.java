/*
 * Wraps a MotionEvent and exposes only its primary pointer: the indexed getters return the plain
 * coordinate for an index of 0 or below and throw IllegalArgumentException for any higher index.
 */
package image.touch;

import android.view.MotionEvent;

public class LegacyPointerCompat {
    public MotionEvent event;

    public LegacyPointerCompat(MotionEvent event) {
        this.event = event;
    }

    public float getY() {
        return event.getY();
    }

    public float getX() {
        return event.getX();
    }

    public float getY(int pointerIndex) {
        if (pointerIndex > 0)
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        return getY();
    }

    public float getX(int pointerIndex) {
        if (pointerIndex > 0)
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        return getX();
    }
}
