/*
 * Overrides the indexed getters to read the given pointer straight from the MotionEvent, so
 * pointers past the first can be reached.
 */
package image.touch;

import android.view.MotionEvent;

public class MultiPointerCompat extends LegacyPointerCompat {

    public MultiPointerCompat(MotionEvent event) {
        super(event);
    }

    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

}
