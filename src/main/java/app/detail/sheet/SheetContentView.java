package app.detail.sheet;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller used by the tab handler to reach section rows.
 */
public class SheetContentView extends LinearSmoothScroller {

    public SheetContentView(DetailSheetFragment sheet, Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        // Returns -1 (SNAP_TO_START), so the target row lands at the top.
        return -1;
    }

}
