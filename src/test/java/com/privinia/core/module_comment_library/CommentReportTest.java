/*
 * Robolectric tests report comments and articles and copy a comment, checking what lands in
 * AppServer.data. more and reportReason go from a comment row's more dialog, tagged "comment", to
 * the reason dialog, tagged "report", and tap a reason. chooseOption does the same for an
 * article's report sheet and returns the confirm buttons, leaving the confirming to the caller.
 * Every dialog is awaited before use, because fragments are added and their views created only as
 * the main looper runs.
 */
package com.privinia.core.module_comment_library;

import static com.privinia.core.module_comment_library.CommentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinia.client.android.community.CommunityTest;
import com.privinia.client.android.community.content.BaskDetailActivity;
import com.privinia.core.fentarel.FentarelDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.comment.dialog.CommentMoreDialog;
import app.comment.dialog.ReportReasonDialog;
import app.core.user.login.LoginHelper;
import app.fentarel.guide.FentarelDetailFragment;
import app.report.ui.ReportDialogFragment;
import app.ui.ToastUtils;
import server.AppServer;

/** C3 and C5: reports of a comment and of an article reach the server; a comment can be copied. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommentReportTest {

    @Before
    public void freshServer() throws Exception {
        AppServer.stop();
        AppServer.startForApp();
    }

    /** The next test class starts the server again with its data as shipped. */
    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    static CommentMoreDialog more(CommentActivity activity, int row) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_more).performClick();
        // Both the fragment and its reportButton are awaited, since the button field is set only
        // once the dialog's view exists.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("comment") != null
                && ((CommentMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("comment")).reportButton != null);
        return (CommentMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("comment");
    }

    /**
     * reason is an adapter position in the reason list, not the type code sent to the server.
     */
    static void reportReason(CommentActivity activity, int row, int reason) throws InterruptedException {
        more(activity, row).reportButton.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("report") != null
                && ((ReportReasonDialog) activity.getSupportFragmentManager().findFragmentByTag("report")).recyclerView.findViewHolderForAdapterPosition(reason) != null);
        ReportReasonDialog dialog = (ReportReasonDialog) activity.getSupportFragmentManager().findFragmentByTag("report");
        dialog.recyclerView.findViewHolderForAdapterPosition(reason).itemView.performClick();
    }

    @Test
    public void reportedCommentReachesTheServerOnce() throws Exception {
        CommentDialogTest.login();
        try (ActivityController<CommentActivity> controller = CommentDialogTest.open()) {
            CommentActivity activity = controller.get();
            // The reason at position 4 is stored as type "9", for comment 101 on row 0 and the
            // logged-in user 10001.
            reportReason(activity, 0, 4);
            // The comment_reports key only appears once the first report has been stored.
            await(() -> AppServer.data.has("comment_reports"));
            JsonObject report = AppServer.data.getAsJsonArray("comment_reports").get(0).getAsJsonObject();
            // The whole JSON is compared as a string, so field order and any extra field would
            // fail it.
            assertEquals("{\"comment_id\":\"101\",\"type\":\"9\",\"user\":\"10001\"}", report.toString());
            await(() -> "举报成功，我们会尽快处理".equals(ToastUtils.lastMessage));
            assertEquals("举报成功，我们会尽快处理", ToastUtils.lastMessage);

            // Reporting the same comment again gives a different toast, and the stored array still
            // holds one entry.
            reportReason(activity, 0, 4);
            await(() -> "你已经举报过了".equals(ToastUtils.lastMessage));
            assertEquals(1, AppServer.data.getAsJsonArray("comment_reports").size());

            // Copying row 1 puts the raw content on the clipboard, with the emoji code as plain
            // text.
            more(activity, 1).copyButton.performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("佩戴久了有点夹头 [doge]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /** Taps the shown sheet's report item and then the option; returns the confirm dialog's buttons. */
    static ViewGroup chooseOption(ReportDialogFragment sheet, int option) throws InterruptedException {
        await(() -> sheet.reportButton != null);
        sheet.reportButton.performClick();
        // The report item opens a plain Dialog, not a fragment, so it is found through
        // ShadowDialog.getLatestDialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        RecyclerView options = confirm.findViewById(R.id.reportList);
        await(() -> options.findViewHolderForAdapterPosition(option) != null);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        // Callers use child 0 of this container as the confirm button.
        return confirm.findViewById(R.id.button_container);
    }

    /**
     * C5: a deal's more menu asks a logged-out user to log in first, then reports the deal for one
     * of its reasons; a bask post's more menu reports the post with a description. The server
     * keeps both.
     */
    @Test
    public void articleReportsReachTheServerAfterLogin() throws Exception {
        // Logged out first, so the first report tap on the deal leads to the login screen.
        LoginHelper.logout(null, false);
        try (ActivityController<FentarelDetailActivity> deal = CommunityTest.open("c91e34f789fb0175://detail_fentarel?id=6033893", FentarelDetailActivity.class)) {
            // The deal page's content is its first fragment; articleJson is set once the detail
            // has loaded.
            FentarelDetailFragment page = (FentarelDetailFragment) deal.get().getSupportFragmentManager().getFragments().get(0);
            await(() -> page.articleJson != null);
            page.toolBarHelper.moreView.performClick();
            await(() -> page.reportDialog.reportButton != null);
            page.reportDialog.reportButton.performClick();
            CommentDialogTest.awaitLoginScreen(deal.get());

            CommentDialogTest.login();
            // The menu is opened again after login, and this time the report reaches the option
            // list.
            page.toolBarHelper.moreView.performClick();
            ViewGroup buttons = chooseOption(page.reportDialog, 1);
            // The reason list is found from the confirm dialog's root view to check the label of
            // option 1.
            RecyclerView reasons = buttons.getRootView().findViewById(R.id.reportList);
            await(() -> reasons.findViewHolderForAdapterPosition(1) != null);
            assertEquals("商品已下架", ((TextView) reasons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
            // Option 1 on the deal is stored with report_type "2" and an empty description.
            buttons.getChildAt(0).performClick();
            await(() -> "举报成功，感谢你的反馈".equals(ToastUtils.lastMessage));
        }
        try (ActivityController<BaskDetailActivity> bask = CommunityTest.open("c91e34f789fb0175://detail_shaiwu?id=7701", BaskDetailActivity.class)) {
            await(() -> bask.get().detailFragment.detailData != null);
            bask.get().detailFragment.moreView.performClick();
            // Option 0 on the bask post is stored with report_type "1", together with the
            // description typed before confirming.
            ViewGroup buttons = chooseOption(bask.get().detailFragment.bottomDialog, 0);
            bask.get().detailFragment.bottomDialog.descInput.setText("标题党");
            buttons.getChildAt(0).performClick();
            // The reports array holds both pages' reports, because the server only resets before
            // each test, not between the two pages.
            await(() -> AppServer.data.has("reports") && AppServer.data.getAsJsonArray("reports").size() == 2);
            // Parsed JSON is compared, so the order of keys inside each object does not matter,
            // but the order of the two reports does.
            assertEquals(JsonParser.parseString("[{\"channel\":\"youhui\",\"article_id\":\"6033893\",\"report_type\":\"2\",\"description\":\"\",\"user\":\"10001\"},"
                    + "{\"channel\":\"shequ\",\"article_id\":\"7701\",\"report_type\":\"1\",\"description\":\"标题党\",\"user\":\"10001\"}]"), AppServer.data.get("reports"));
            // The bask report must have gone out as a POST to a path ending in /shequ/report.
            assertTrue(AppServer.requests.stream().anyMatch(request -> request.path.endsWith("/shequ/report") && request.method.equals("POST")));
        }
    }
}
