package com.privinia.core.module_comment_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.community.detail.ArticleDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import server.AppServer;

/** C2: the comment list as a user opens it from a detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommentActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarOpensTheListOfTheServersComments() throws Exception {
        Intent detail = new Intent().putExtra("id", "6028190");
        try (ActivityController<ArticleDetailActivity> page = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup()) {
            await(() -> page.get().findViewById(R.id.comment) != null);
            page.get().findViewById(R.id.comment).performClick();
            Intent opened = Shadows.shadowOf(page.get()).getNextStartedActivity();
            try (ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, opened).setup()) {
                CommentActivity activity = controller.get();
                RecyclerView list = activity.findViewById(R.id.recycler_view);
                await(() -> list.findViewHolderForAdapterPosition(0) != null);
                assertEquals("评论（17）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
                assertEquals(10, list.getAdapter().getItemCount());
                assertEquals("晴天", text(list, 0, R.id.tv_nickname));
                assertEquals("降噪效果确实不错，地铁上很安静", text(list, 0, R.id.tv_comment_content));
                assertEquals("12", text(list, 0, R.id.tv_approve_num));
                assertEquals("用户10001", text(list, 2, R.id.tv_nickname));
                assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_comment_from_author_flag).getVisibility());
                RecyclerView replies = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subComment_list);
                assertEquals(3, replies.getAdapter().getItemCount());
                assertEquals("还有3条回复", text(replies, 2, R.id.tv_more_sub_comment));
            }
        }
    }
}
