/*
 * Acts only when focus is gained while the keyboard is showing. Losing focus or a hidden keyboard
 * changes nothing, and this class never hides the bar.
 */
package app.album.video;

import android.view.View;
import android.widget.RelativeLayout;

import com.geetest.onelogin.app.AppUtils;

import editor.listeners.RichTextFragment;

/**
 * Hears the rich-text editor's focus for the publish screen: when the body takes the focus while the
 * keyboard is up, the rich-text bar shows above the keyboard, as when the keyboard opens on the body.
 */
public class ToolbarVisibilityListener implements RichTextFragment.EditorFragmentListener {
    public final BaskPublishFragment activity;

    public ToolbarVisibilityListener(BaskPublishFragment activity) {
        this.activity = activity;
    }

    public void onVisibilityChanged(boolean focused) {
        if (focused && BaskPublishFragment.isKeyboardShown(activity)) {
            BaskPublishFragment.getLayoutBottom(activity).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) BaskPublishFragment.getScrollView(activity).getLayoutParams();
            // Raises the scroll view's bottom edge by 40 dp so that the bar does not cover its
            // end.
            scrollParams.bottomMargin = AppUtils.dpToPx(BaskPublishFragment.getActivityContext(activity), 40);
            BaskPublishFragment.getScrollView(activity).setLayoutParams(scrollParams);
            // Runs only after the bar is visible and the margin is applied.
            BaskPublishFragment.triggerRichTextGuide(activity);
        }
    }
}
