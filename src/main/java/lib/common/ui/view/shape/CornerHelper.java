/*
 * Rounds a view's corners by giving it an outline provider and then clipping the view to that
 * outline.
 */
package lib.common.ui.view.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to rounded corners.
 */
public class CornerHelper {

    public static void setCorner(View view, int radiusDp) {
        // Density is read only once, so 8 dp on a density-3 screen gives a fixed radius of 24 px.
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read at each outline query, so the rounding follows later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow, and the content itself is not clipped.
        view.setClipToOutline(true);
    }
}
