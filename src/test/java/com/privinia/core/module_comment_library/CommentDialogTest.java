/*
 * Robolectric tests cover writing comments and replies from the comment list against the
 * in-process AppServer, including the login gate and the refusal of empty input. The helpers are
 * shared with other test classes: open builds the list for article 6028190 and waits for its first
 * row, login stores a session the server issued for user 10001, and send fills in and submits the
 * dialog shown under a given tag. Login state is checked when the write button is tapped, so a
 * test may log in after the activity is open and before the next tap.
 */
package com.privinia.core.module_comment_library;

import static com.privinia.core.module_comment_library.CommentActivityTest.await;
import static com.privinia.core.module_comment_library.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.privinia.saas.login.data.SessionBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.comment.dialog.CommentDialogFragment;
import app.core.user.login.LoginHelper;
import app.ui.ToastUtils;
import server.AppServer;

/** C1: writing a comment and replying, from the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommentDialogTest {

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

    static ActivityController<CommentActivity> open() throws InterruptedException {
        // An empty comment_id opens the list at the top with no comment to scroll to.
        Intent intent = new Intent().putExtra("article_id", "6028190").putExtra("channel_id", "11").putExtra("comment_id", "");
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Returns only once row 0 is laid out, so callers can read holders at once.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        return controller;
    }

    /** The login screen LoginHelper.login opens for a user who is not logged in. */
    static void awaitLoginScreen(android.app.Activity activity) throws InterruptedException {
        // A one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is stored on the
        // same poll that finds it.
        await(() -> (started[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.privinia.saas.login.zlogin.LoginActivity", started[0].getComponent().getClassName());
    }

    static void login() {
        SessionBean session = new SessionBean();
        // The server issues the session token for user 10001, and the same id is stored beside it.
        session.sess = AppServer.openSession("10001");
        session.privinia_id = "10001";
        LoginHelper.saveSession(null, session);
    }

    static CommentDialogFragment send(CommentActivity activity, String tag, String text) throws InterruptedException {
        // The dialog fragment is added asynchronously and its buttons exist only after its view is
        // created, hence the two waits.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        CommentDialogFragment dialog = (CommentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        await(() -> dialog.sendButton != null);
        dialog.inputView.setText(text);
        // The dialog is returned right after the tap, so callers await the result themselves.
        dialog.sendButton.performClick();
        return dialog;
    }

    @Test
    public void loggedInUserSendsTwoCommentsAndAReplyAndSeesThem() throws Exception {
        login();
        try (ActivityController<CommentActivity> controller = open()) {
            CommentActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            for (String comment : new String[]{"第一条评论", "第二条评论"}) {
                // Each pass opens a new dialog, because the tag lookup in send needs a freshly
                // shown one.
                activity.findViewById(R.id.tv_write_comment).performClick();
                send(activity, "CommentDialogFragment", comment);
                // A new comment appears at row 3, so the second comment pushes the first down to
                // position 4, as checked after the loop.
                await(() -> list.findViewHolderForAdapterPosition(3) != null && text(list, 3, R.id.tv_comment_content).equals(comment));
                assertEquals("评论成功", ToastUtils.lastMessage);
            }
            assertEquals("第一条评论", CommentActivity.getCommentAdapter(activity).getComment(4).getContent());
            assertEquals("用户10001", text(list, 3, R.id.tv_nickname));
            // The total rises from 17 to 19 with the two new comments.
            assertEquals("评论（19）", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText().toString());

            // Tapping the content of row 1 opens the reply dialog, tagged "ReplyCommentDialog",
            // for that comment.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_content).performClick();
            send(activity, "ReplyCommentDialog", "回复小鹿");
            // The reply list of row 1 is polled until it becomes visible with the new reply.
            await(() -> list.findViewHolderForAdapterPosition(1).itemView.<RecyclerView>findViewById(R.id.subComment_list).getVisibility() == android.view.View.VISIBLE);
            RecyclerView replies = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subComment_list);
            await(() -> replies.findViewHolderForAdapterPosition(0) != null);
            assertEquals("回复小鹿", text(replies, 0, R.id.tv_comment_content));
            assertEquals("回复成功", ToastUtils.lastMessage);
            // The reply is read back from the server's stored comments for the article; its
            // parent_id 102 ties it to the comment replied to on row 1.
            JsonElement stored = AppServer.data.getAsJsonObject("comments").getAsJsonArray("6028190").get(19);
            assertEquals("102", stored.getAsJsonObject().get("parent_id").getAsString());
        }
    }

    /** An empty comment is refused before anything is sent; without a login the login sheet opens instead. */
    @Test
    public void emptyCommentIsRefusedAndLoginComesFirst() throws Exception {
        // The session is cleared so that the first tap meets the login gate.
        LoginHelper.logout(null, false);
        try (ActivityController<CommentActivity> controller = open()) {
            CommentActivity activity = controller.get();
            activity.findViewById(R.id.tv_write_comment).performClick();
            // The write tap opens the login screen instead, and no comment dialog is added.
            awaitLoginScreen(activity);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment"));

            login();
            activity.findViewById(R.id.tv_write_comment).performClick();
            // An empty text is refused in the app: a toast appears, no /comment/submit request is
            // logged, and the dialog stays added.
            send(activity, "CommentDialogFragment", "");
            assertEquals("评论内容不能为空", ToastUtils.lastMessage);
            assertTrue(AppServer.requests.stream().noneMatch(request -> request.path.endsWith("/comment/submit")));
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment").isAdded());
        }
    }
}
