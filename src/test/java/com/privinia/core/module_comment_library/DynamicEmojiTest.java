/*
 * Robolectric tests check server-driven emoji. DynamicEmojiManager fetches the emoji group list
 * from AppServer and downloads each group's zip into its base directory. Comment text holding a
 * known code, such as [doge], then gets a CenteredImageSpan over that code. The second test seeds
 * a local zip that cannot match the server's and counts requests for classic.zip across two list
 * fetches.
 */
package com.privinia.core.module_comment_library;

import static com.privinia.core.module_comment_library.CommentActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import app.comment.ui.span.CenteredImageSpan;
import comment.emoji.dynamic.DynamicEmojiManager;
import server.AppServer;

/** C4: emoji groups come from the server, and an emoji code in a comment shows as its image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DynamicEmojiTest {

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

    /**
     * Returns the image spans over the whole content text; plain non-Spanned text gives an empty
     * array, so a row without emoji yields 0 instead of a ClassCastException.
     */
    static CenteredImageSpan[] spans(RecyclerView list, int row) {
        CharSequence text = ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_comment_content)).getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), CenteredImageSpan.class) : new CenteredImageSpan[0];
    }

    @Test
    public void emojiCodeInACommentShowsAsAnImage() throws Exception {
        try (ActivityController<CommentActivity> controller = CommentDialogTest.open()) {
            RecyclerView list = controller.get().findViewById(R.id.recycler_view);
            // Spans appear only after the emoji data has arrived, so row 1 is polled until its
            // single code is replaced.
            await(() -> spans(list, 1).length == 1);
            assertEquals(1, spans(list, 1).length);
            Spanned text = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_content)).getText();
            assertEquals("佩戴久了有点夹头 [doge]", text.toString());
            // The span starts right after the leading text, so it covers exactly the code, which
            // remains in the text itself.
            assertEquals("佩戴久了有点夹头 ".length(), text.getSpanStart(spans(list, 1)[0]));
            assertEquals(0, spans(list, 0).length);
        }
    }

    /** A local zip is downloaded again only when its MD5 differs from the server's; codes it lacks stay text. */
    @Test
    public void zipIsDownloadedAgainOnlyWhenItsHashDiffers() throws Exception {
        DynamicEmojiManager manager = DynamicEmojiManager.getInstance();
        Supplier<Long> downloads = () -> AppServer.requests.stream().filter(request -> request.path.endsWith("classic.zip")).count();
        File zip = manager.getZipFile("classic");
        // Three arbitrary bytes make a local zip that differs from the server's, which forces a
        // download on the first fetch.
        Files.write(zip.toPath(), new byte[]{1, 2, 3});
        // This is where the unpacked image for [ok] is expected, inside the group's folder.
        File image = new File(manager.getBaseDir(), "classic/2-[ok].png");
        manager.fetchEmojiList();
        // Waits until the file exists and the code resolves to that exact path.
        await(() -> image.isFile() && manager.findEmojiByCode("[ok]") != null
                && image.getPath().equals(manager.findEmojiByCode("[ok]").getEmojiAbsolutePath()));
        assertEquals(image.getPath(), manager.findEmojiByCode("[ok]").getEmojiAbsolutePath());
        // The download count after the first fetch is the baseline for the second fetch.
        long downloaded = downloads.get();
        assertTrue(downloaded >= 1);

        manager.fetchEmojiList();
        // The second list request is awaited, then 300 ms of real time lets any download it would
        // start reach the server before counting.
        await(() -> AppServer.requests.stream().filter(request -> request.path.endsWith("emoji/group")).count() >= 2);
        Thread.sleep(300);
        assertEquals(downloaded, (long) downloads.get());
        // "[ok][nope]" is 10 characters; only [ok] is known, so getSpans over 0 to 10 finds one
        // span, and [nope] stays text.
        assertEquals(1, manager.replaceEmojiWithImages(RuntimeEnvironment.getApplication(), "[ok][nope]", 24)
                .getSpans(0, 10, CenteredImageSpan.class).length);
    }
}
