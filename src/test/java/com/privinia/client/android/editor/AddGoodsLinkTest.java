/*
 * Runs the add-goods screen under Robolectric against the local test server, which is started once
 * for the class. The first test feeds shop links to the clip dialog through the clipboard and
 * through its text field. An unknown link leaves a toast and keeps the screen open. A known link
 * finishes the screen with the product as its "add_goods" result and clears the clipboard. The
 * second test sends a synthetic pull-down gesture to the refresh layout and checks that it ends
 * idle. Both rely on the shared idle and await helpers to drain the main looper and to wait for
 * server replies.
 */
package com.privinia.client.android.editor;

import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static com.privinia.client.bjxq.main.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.bjxq.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.core.client.module.editor.dialog.ClipDialog;
import app.ui.ToastUtils;
import server.AppServer;

/** E5: a shop link pasted into the add-goods page's link dialog names the product that joins the post. */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsLinkTest {

    @BeforeClass
    public static void server() throws Exception {
        // The screen sends its requests to this server, so it must be up before any activity is
        // built; @BeforeClass runs it once for both tests.
        AppServer.startForApp();
    }

    /** The copied link fills the dialog; a known one returns its product and empties the clipboard, an unknown one is refused. */
    @Test
    public void pastedLinkNamesTheProduct() {
        try (ActivityController<BaskAddGoodsActivity> controller = Robolectric.buildActivity(BaskAddGoodsActivity.class).setup()) {
            BaskAddGoodsActivity activity = controller.get();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard is filled before the dialog opens so the dialog can take the link from
            // it; the server does not know this first link's item.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "https://item.shop.example/999.html"));
            activity.findViewById(R.id.show_dialog).performClick();
            idle();
            ClipDialog dialog = activity.clipDialog;
            dialog.getView().findViewById(R.id.tv_confirm).performClick();
            // isPublishing drops back to false once the lookup reply is handled, so waiting on it
            // puts the toast check after the refusal.
            await(() -> !dialog.isPublishing);
            assertEquals("没有找到这个商品链接", ToastUtils.lastMessage);
            // A refused link must leave the screen open, so the user can retry in the same dialog,
            // as the next step does.
            assertFalse(activity.isFinishing());

            ((EditText) dialog.getView().findViewById(R.id.et_link)).setText("看看这个 https://item.shop.example/102.html");
            dialog.getView().findViewById(R.id.tv_confirm).performClick();
            // Finishing is the sign that the link was accepted; the result code and intent are
            // only read after it.
            await(activity::isFinishing);
            ShadowActivity shadow = Shadows.shadowOf(activity);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("小米 手持咖啡机", ((BaskGoodsProductBean.RowsBean) shadow.getResultIntent().getSerializableExtra("add_goods")).getArticle_title());
            // The clipboard is expected to hold an empty text rather than no clip, so item 0 still
            // exists and reads "".
            assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /** E5: the add-goods list pulled down while the search field is empty stops refreshing. */
    @Test
    public void pullWithAnEmptySearchFieldEndsTheRefresh() {
        try (ActivityController<BaskAddGoodsActivity> controller = Robolectric.buildActivity(BaskAddGoodsActivity.class).setup()) {
            BaskAddGoodsActivity activity = controller.get();
            idle();
            View list = activity.refreshLayout;
            float x = list.getWidth() / 2f;
            long now = SystemClock.uptimeMillis();
            // The gesture goes down at 10% of the view height, then makes five moves 20 ms apart,
            // each 10% lower, then goes up at 60%. On a 1000 px view that pulls from 100 px to 600
            // px over 120 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.1f, 0));
            for (int i = 1; i <= 5; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.1f + i * 0.1f), 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, list.getHeight() * 0.6f, 0));
            // Several idle passes let the header's posted callbacks run one after another before
            // the state is read.
            for (int i = 0; i < 6; i++) {
                idle();
            }
            // With an empty search field the pull must end back in None rather than stay in a
            // refreshing state.
            assertEquals(RefreshState.None, activity.refreshLayout.getState());
        }
    }
}
