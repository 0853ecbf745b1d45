/*
 * Checks the app's custom toast view: its text and icon, that repeating a text already on screen
 * adds no toast, and that a toast requested off the main thread appears only after the main looper
 * runs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privinia.client.bjxq.DetailTestActivity;
import com.privinia.client.bjxq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** X4: the app's toast shows its text, and the same text is not stacked while it is on screen. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void tapShowsTheToastText() {
        try (ActivityController<DetailTestActivity> controller = Robolectric.buildActivity(DetailTestActivity.class).setup()) {
            // Tapping tv_pinglun shows a toast whose text sits in tv_toast inside the toast's
            // custom view, and a plain toast hides its icon.
            controller.get().findViewById(R.id.tv_pinglun).performClick();
            View toast = ShadowToast.getLatestToast().getView();
            assertEquals("点评详情页", ((TextView) toast.findViewById(R.id.tv_toast)).getText().toString());
            assertEquals(View.GONE, toast.findViewById(R.id.toast_icon).getVisibility());
        }
    }

    @Test
    public void sameTextIsShownOnceWhileShowingAndOtherThreadsPostToTheMainThread() throws Exception {
        DetailTestActivity activity = Robolectric.buildActivity(DetailTestActivity.class).setup().get();
        ToastUtils.showToast(activity, "已收藏");
        // Showing the same text again while the first toast is on screen adds nothing, so the
        // count stays at 1.
        ToastUtils.showToast(activity, "已收藏");
        assertEquals(1, ShadowToast.shownToastCount());

        Thread worker = new Thread(() -> ToastUtils.showWarningToast(activity, "网络错误"));
        worker.start();
        worker.join();
        // The worker thread has finished, but its toast is still queued on the main looper, so the
        // count does not change until idle runs it.
        assertEquals(1, ShadowToast.shownToastCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        // A warning toast, unlike the plain one, shows its icon.
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon).getVisibility());
    }
}
