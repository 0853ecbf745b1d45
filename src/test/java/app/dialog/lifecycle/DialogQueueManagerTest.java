/*
 * Checks that an activity's dialog queue shows only the head dialog and brings up the next one
 * when the head is released. Two one-button confirm dialogs are enqueued for the same activity;
 * the test clicks the first one's button, and its listener releases it, which lets the queue show
 * the second.
 */
package app.dialog.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privinia.client.bjxq.DetailTestActivity;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.util.view.helper.DialogFactory;

/** X3: an Activity's queued dialogs show one at a time; closing one shows the next. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueManagerTest {

    @Test
    public void closingADialogShowsTheNextOne() {
        try (ActivityController<DetailTestActivity> controller = Robolectric.buildActivity(DetailTestActivity.class).setup()) {
            ConfirmDialogView first = dialog(controller.get(), "一");
            ConfirmDialogView second = dialog(controller.get(), "二");
            DialogQueueManager.getInstance().enqueue(controller.get(), first);
            DialogQueueManager.getInstance().enqueue(controller.get(), second);
            assertTrue(first.isShowing());
            assertFalse(second.isShowing());

            // The button container's first child is the single button that dialog() sets, so this
            // click runs that dialog's listener.
            first.buttonContainer.getChildAt(0).performClick();
            assertTrue(second.isShowing());
        }
    }

    static ConfirmDialogView dialog(DetailTestActivity activity, String title) {
        ConfirmDialogView dialog = DialogFactory.createConfirmDialog(activity, 0, title, null, null);
        dialog.setButtons(List.of("好"));
        dialog.setListener((view, label, position) -> {
            // Releasing the dialog inside its own listener is what lets the queue move on; a
            // listener that did not release it would leave the second dialog hidden.
            dialog.release();
            return true;
        });
        return dialog;
    }
}
