/*
 * Checks that a logged-in thumb-up on an article's bottom bar reaches the server and raises the
 * bar's count. The test logs in by saving a server session, opens the article page, and waits for
 * the long article fragment to show a numeric count. It then taps and polls the server's stored
 * likes. The session and the server's data are shared state, so the test logs out in finally and
 * the class stops the server after its tests.
 */
package app.ui.base.seltelix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.privinia.client.android.community.detail.ArticleDetailActivity;
import com.privinia.saas.login.data.SessionBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.core.user.login.LoginHelper;
import app.detail.longarticle.AbstractLongArticleFragment;
import server.AppServer;

/** UB2: the bottom bar of an article. */
@RunWith(RobolectricTestRunner.class)
public class CommentSelteLixTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    /** The next class starts the server again, with the shipped data and no requests. */
    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and running the main looper each time, for about 10 s.
     * It returns silently when time runs out and leaves the assertions that follow to report.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A logged-in 赞 tap on an article reaches the server, which keeps it, and the bar counts it. */
    @Test
    public void thumbUpOnAnArticleIsKeptAndCounted() throws Exception {
        SessionBean session = new SessionBean();
        // The server opens a session for user 10001, and saving that session logs the user in for
        // the requests the page sends.
        session.sess = AppServer.openSession("10001");
        LoginHelper.saveSession(null, session);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "6028190");
        try (ActivityController<ArticleDetailActivity> page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup()) {
            AbstractLongArticleFragment article = (AbstractLongArticleFragment) page.get().getSupportFragmentManager().getFragments().get(0);
            // The fragment, its view and a purely numeric count all appear asynchronously, so all
            // three are waited for before the count is parsed.
            await(() -> article.longDetailFragment != null && article.longDetailFragment.thumbUpView != null
                    && article.longDetailFragment.thumbUpView.getText().matches("\\d+"));
            int before = Integer.parseInt(article.longDetailFragment.thumbUpView.getText());
            article.longDetailFragment.thumbUpView.performClick();
            // The server keeps likes as data.like[articleId][userId], so the wait ends once this
            // user's key is stored under the article.
            await(() -> AppServer.object(AppServer.object(AppServer.data, "like"), "6028190").has("10001"));

            // The first key is the logged-in user's, so the like was stored under that user and
            // not under another id.
            assertEquals("10001", AppServer.object(AppServer.object(AppServer.data, "like"), "6028190").keySet().iterator().next());
            assertEquals(String.valueOf(before + 1), article.longDetailFragment.thumbUpView.getText());
        } finally {
            // Logging out in finally keeps the session from leaking into later tests.
            LoginHelper.logout(null, false);
        }
    }
}
