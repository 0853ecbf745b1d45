package app.detail.sheet;

import android.content.Context;

import common.widget.recycler.FilterRepository;

/**
 * Smooth scroller used by the tab handler to reach section rows.
 */
public class SheetContentView extends FilterRepository {

    public SheetContentView(DetailSheetFragment sheet, Context context) {
        super(context);
    }

    @Override
    public int getMaxCount() {
        // Returns -1 for the max count.
        return -1;
    }

}
