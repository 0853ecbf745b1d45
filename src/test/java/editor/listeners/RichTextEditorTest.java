/*
 * Drives the publish screen's rich-text editor under Robolectric the way a user reaches and uses
 * it. Setup writes a small JPEG into the photo folder, opens the media edit screen with it, clicks
 * next, and builds the publish Activity from the Intent that click started. Tests feed text
 * through the web view's input connection and click toolbar and panel views. They then read back
 * the editor's HTML and the fragment's content field. Each interaction ends in idle() so that
 * main-looper tasks posted by the editor run before anything is asserted.
 */
package editor.listeners;

import static com.privinia.client.bjxq.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.BaskPublishActivity;
import com.privinia.client.android.editor.view.RichTextToolbar;
import com.privinia.client.bjxq.R;
import com.privinia.zzkit.bean.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import app.album.video.BaskPublishFragment;
import app.base.config.DefaultConstants;
import server.AppServer;

/** E6: the rich-text editor of the publish screen, reached from media edit's "next" as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class RichTextEditorTest {
    /**
     * Set fresh before every test by publishScreen and released by close, so no test sees
     * another's Activity.
     */
    ActivityController<BaskPublishActivity> controller;
    BaskPublishFragment publish;
    RichTextFragment editor;

    @Before
    public void publishScreen() throws Exception {
        AppServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        // The parent folder is created first so that FileOutputStream can create the file even
        // when PHOTO_DIR does not exist yet.
        File file = new File(DefaultConstants.PHOTO_DIR, "rich.jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A real, if blank, 30×40 JPEG is written rather than an empty file.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The photo is named only by its file name, and it goes to the media edit screen as a
        // one-element JSON list.
        PhotoInfo photo = new PhotoInfo(file.getName());
        photo.setChoose_index(1);
        Intent edit = BaskMediaEditActivity.createIntent(app, new Gson().toJson(Collections.singletonList(photo)), "", "", 0, 0, false, 0);
        Intent next;
        // The media edit Activity is closed as the try block ends, so only the Intent captured
        // from it outlives it.
        try (ActivityController<BaskMediaEditActivity> media = Robolectric.buildActivity(BaskMediaEditActivity.class, edit).setup()) {
            media.get().findViewById(R.id.tv_next).performClick();
            // This is the Intent the next click started, and it becomes the publish Activity's
            // Intent below.
            next = Shadows.shadowOf(media.get()).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(BaskPublishActivity.class, next).setup();
        // The fragment is looked up in the publish Activity's R.id.content container.
        publish = (BaskPublishFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        editor = publish.richFragment;
        // Nothing is typed until the editor's mReady flag holds.
        await(() -> editor.mReady);
    }

    @After
    public void close() {
        controller.close();
    }

    /**
     * Runs the tasks already due on the paused main looper without moving the clock, so delayed
     * tasks stay queued.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the keyboard types into the editor page. */
    void type(String text) {
        // Each call is one keyboard commit, and newCursorPosition 1 leaves the cursor after the
        // committed text.
        editor.webView.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    /** A finger's tap: the view is pressed while it clicks. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // The looper is idled after the finger lifts, so the click's posted work runs before the
        // caller asserts.
        idle();
    }

    /** E6: what the user types reaches the editor's content and, saved as it changes, the post's. */
    @Test
    public void typedTextReachesTheContent() throws Exception {
        // Two separate commits land in one paragraph, so the expected result is a single <p> and
        // not two.
        type("入手一周，");
        type("很好用");
        assertEquals("<p>入手一周，很好用</p>", editor.getContent().toString());
        // The fragment's content already equals the editor's HTML, with no save step in between.
        assertEquals("<p>入手一周，很好用</p>", publish.content);
    }

    /** E6: the toolbar's H makes a heading, B makes what follows bold, and the divider adds a rule. */
    @Test
    public void toolbarFormatsTheContent() throws Exception {
        // The toolbar is shown by this click, which the visibility check confirms.
        publish.getView().findViewById(R.id.tb_toolbar).performClick();
        RichTextToolbar toolbar = publish.richTextToolbar;
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Trace: H is on before "开箱" is typed, so the text becomes <h2>开箱</h2>. The "\n" ends the
        // heading, and B is turned on before "真香", giving <p><b>真香</b></p>. The divider then adds
        // its own <p><hr class='divider'></p>.
        tap(toolbar.mHToggle);
        type("开箱");
        type("\n");
        tap(toolbar.mBToggle);
        assertTrue(toolbar.mBToggle.isChecked());
        type("真香");
        tap(toolbar.mDivider);
        assertEquals("<h2>开箱</h2><p><b>真香</b></p><p><hr class='divider'></p>", editor.getContent().toString());
    }

    /** E6: the link dialog refuses a link that is not http(s) and keeps open; a good one goes in with its text. */
    @Test
    public void linkDialogChecksTheAddress() throws Exception {
        type("店铺：");
        tap(publish.richTextToolbar.mLink);
        await(() -> editor.linkDialog != null && editor.linkDialog.isShowing());
        // The confirm button is the second child, index 1, of the dialog's button container.
        View confirm = editor.linkDialog.buttonContainer.getChildAt(1);
        // With both inputs empty, the dialog answers with the "请至少填写一项" toast.
        confirm.performClick();
        assertEquals("请至少填写一项", toast());
        editor.linkUrlInput.setText("www.shop.example/1");
        editor.linkTextInput.setText("旗舰店");
        confirm.performClick();
        idle();
        // A URL without an http(s) scheme is refused. The dialog stays open and the content stays
        // "<p>店铺：</p>".
        assertEquals("链接不合法", toast());
        assertTrue(editor.linkDialog.isShowing());
        assertEquals("<p>店铺：</p>", editor.getContent().toString());
        editor.linkUrlInput.setText("https:// shop.example/1");
        confirm.performClick();
        idle();
        assertFalse(editor.linkDialog.isShowing());
        assertEquals("<p>店铺：<a href=\"https://shop.example/1\">旗舰店</a></p>", editor.getContent().toString());
    }

    /** E6: a face tapped in the emoticon panel goes into the text as its image; the panel's delete takes it out, then one character. */
    @Test
    public void faceFromThePanelIsInserted() throws Exception {
        type("开心");
        publish.getView().findViewById(R.id.iv_choose_face).performClick();
        // Unlike idle(), this call advances the clock 300 ms, so tasks posted with that much delay
        // also run before the visibility check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.VISIBLE, publish.faceView.getVisibility());
        GridView page = firstGrid(publish.faceView);
        await(() -> page.getAdapter() != null && page.getAdapter().getCount() > 7);
        // Tapping position 7 puts in the face whose image ends in 7.png, as a new paragraph after
        // "<p>开心</p>".
        page.performItemClick(null, 7, 7);
        idle();
        assertEquals("<p>开心</p><p><img src=\"https://res.cdn.example/images/emotions/7.png\" class=\"face\"/></p>", editor.getContent().toString());
        // The page's last item is the delete key. The first press removes the whole face image and
        // its paragraph, and the second press removes only "心".
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        idle();
        assertEquals("<p>开心</p>", editor.getContent().toString());
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        idle();
        assertEquals("<p>开</p>", editor.getContent().toString());
    }

    /** The text of the last toast (the app's toasts show their own view). */
    static String toast() {
        // Throws if no toast was shown or if its view has no tv_toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Searches depth-first and pre-order, visiting children in index order. It returns the view
     * itself if it is a GridView, and null when no GridView is found.
     */
    static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
