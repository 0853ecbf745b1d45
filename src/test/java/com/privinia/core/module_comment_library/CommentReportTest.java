package com.privinia.core.module_comment_library;

import static com.privinia.core.module_comment_library.CommentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privinia.zzkit.bean.ReportOtion;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.comment.dialog.CommentMoreDialog;
import app.comment.dialog.ReportReasonDialog;
import app.core.user.login.LoginHelper;
import app.report.ui.ChannelReportDialog;
import app.report.ui.ReportDialogFragment;
import app.ui.GsonUtils;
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
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("comment") != null
                && ((CommentMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("comment")).reportButton != null);
        return (CommentMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("comment");
    }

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
            reportReason(activity, 0, 4);
            await(() -> AppServer.data.has("comment_reports"));
            JsonObject report = AppServer.data.getAsJsonArray("comment_reports").get(0).getAsJsonObject();
            assertEquals("{\"comment_id\":\"101\",\"type\":\"9\",\"user\":\"10001\"}", report.toString());
            await(() -> "举报成功，我们会尽快处理".equals(ToastUtils.lastMessage));
            assertEquals("举报成功，我们会尽快处理", ToastUtils.lastMessage);

            reportReason(activity, 0, 4);
            await(() -> "你已经举报过了".equals(ToastUtils.lastMessage));
            assertEquals(1, AppServer.data.getAsJsonArray("comment_reports").size());

            more(activity, 1).copyButton.performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("佩戴久了有点夹头 [doge]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    static ViewGroup chooseOption(ReportDialogFragment dialog, CommentActivity activity, int option) throws InterruptedException {
        dialog.show(activity.getSupportFragmentManager());
        await(() -> dialog.reportButton != null);
        dialog.reportButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        RecyclerView options = confirm.findViewById(R.id.reportList);
        await(() -> options.findViewHolderForAdapterPosition(option) != null);
        options.findViewHolderForAdapterPosition(option).itemView.performClick();
        return confirm.findViewById(R.id.button_container);
    }

    @Test
    public void articleReportsReachTheServerAfterLogin() throws Exception {
        List<ReportOtion> options = GsonUtils.fromJsonType("[{\"report_type\":\"1\",\"report_title\":\"内容不实\"},{\"report_type\":\"2\",\"report_title\":\"广告\"}]",
                new com.google.gson.reflect.TypeToken<List<ReportOtion>>() { }.getType());
        LoginHelper.logout(null, false);
        try (ActivityController<CommentActivity> controller = CommentDialogTest.open()) {
            CommentActivity activity = controller.get();
            ReportDialogFragment deal = new ReportDialogFragment(activity, "6028190", options);
            deal.show(activity.getSupportFragmentManager());
            await(() -> deal.reportButton != null);
            deal.reportButton.performClick();
            CommentDialogTest.awaitLoginScreen(activity);

            CommentDialogTest.login();
            chooseOption(new ReportDialogFragment(activity, "6028190", options), activity, 1).getChildAt(0).performClick();
            await(() -> "举报成功，感谢你的反馈".equals(ToastUtils.lastMessage));
            ChannelReportDialog community = new ChannelReportDialog(activity, "6028190", "11", options);
            ViewGroup buttons = chooseOption(community, activity, 0);
            community.descInput.setText("标题党");
            buttons.getChildAt(0).performClick();
            await(() -> AppServer.data.has("reports") && AppServer.data.getAsJsonArray("reports").size() == 2);
            assertEquals(JsonParser.parseString("[{\"channel\":\"youhui\",\"article_id\":\"6028190\",\"report_type\":\"2\",\"description\":\"\",\"user\":\"10001\"},"
                    + "{\"channel\":\"shequ\",\"article_id\":\"6028190\",\"report_type\":\"1\",\"description\":\"标题党\",\"user\":\"10001\"}]"), AppServer.data.get("reports"));
            assertTrue(AppServer.requests.stream().anyMatch(request -> request.path.endsWith("/shequ/report") && request.method.equals("POST")));
        }
    }
}
