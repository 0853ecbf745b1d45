/*
 * ShareSheetDialog registers this listener on the sheet container's tree observer. The peek height
 * it sets equals the full height of the inflated share layout, so the sheet opens showing all of
 * its content.
 */
package share.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 首次全局布局后，按视图高度设置 BottomSheetBehavior，然后移除监听
 */
public class SheetHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomSheetBehavior behavior;
    public final View anchorView; // 用于获取高度
    public final View parentView; // 父视图，用于移除监听器

    public SheetHeightListener(ShareSheetDialog shareSheetDialog, BottomSheetBehavior behavior,
                               View anchorView, View parentView) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.parentView = parentView;
    }

    @Override
    public void onGlobalLayout() {
        int height = anchorView.getHeight();
        behavior.setPeekHeight(height);

        ViewTreeObserver v = parentView.getViewTreeObserver();
        // Unregistering here keeps later relayouts from resetting the peek height.
        v.removeOnGlobalLayoutListener(this);

    }
}
