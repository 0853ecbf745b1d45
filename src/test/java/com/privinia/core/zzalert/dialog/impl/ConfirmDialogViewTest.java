/*
 * Opens a confirm dialog from the factory inside a started main activity, gives it two buttons and
 * a recording listener, and shows it. It then checks the title and content texts and the hidden
 * input. Last, it checks that tapping the second button reports that button's label and position
 * and closes the dialog.
 */
package com.privinia.core.zzalert.dialog.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.privinia.client.bjxq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.view.helper.DialogFactory;

/** X3: a confirm dialog shows its texts, and a tapped button reaches its listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogViewTest {

    @Test
    public void buttonRunsItsCallbackAndDismisses() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The factory's second and last arguments are passed as 0 and null, and the dialog is
            // shown only after its buttons and listener are in place.
            ConfirmDialogView dialog = DialogFactory.createConfirmDialog(controller.get(), 0, "删除草稿", "确定删除吗？", null);
            dialog.setButtons(List.of("取消", "删除"));
            List<String> taps = new ArrayList<>();
            // Each tap records the label and the position joined together, so the second button,
            // "删除" at position 1, records "删除1".
            dialog.setListener((view, label, position) -> taps.add(label + position));
            dialog.show();

            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("删除草稿", dialog.titleView.getText().toString());
            assertEquals("确定删除吗？", dialog.contentView.getText().toString());
            assertEquals(View.GONE, dialog.inputView.getVisibility());
            dialog.buttonContainer.getChildAt(1).performClick();
            // One second of main-looper time lets any posted dismissal run before the dialog's
            // showing state is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(List.of("删除1"), taps);
            assertFalse(dialog.isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
