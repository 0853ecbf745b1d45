/*
 * Robolectric test that an ImageRequest built for an ImageView fetches its URL from the test
 * server and sets a drawable on the view. The view is attached to MainActivity's content frame at
 * 100 by 100 px first. The test then polls the main looper until a drawable appears and checks the
 * server logged a request for that URL's host and path.
 */
package app.image.request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** X2: an image request loads its URL from the server into the view. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    @BeforeClass
    public static void server() throws Exception {
        AppServer.startForApp();
    }

    @Test
    public void urlIsLoadedIntoTheView() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            ImageView view = new ImageView(controller.get());
            ((FrameLayout) controller.get().findViewById(R.id.fl_content)).addView(view, 100, 100);
            ImageRequest.Builder builder = new ImageRequest.Builder(view);
            // Only fallback is set here; the assertion below looks for this URL's host and path
            // among the server's requests.
            builder.fallback = "https://img.example/files/welcome.txt";
            builder.setCircle().into(view);
            // Polls for at least 30 s: the 50 ms sleeps leave time for the load off the main
            // thread, and idle runs whatever it posts back.
            for (int i = 0; i < 600 && view.getDrawable() == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // Prints the recorded requests as the failure message.
            assertTrue(AppServer.requests.toString(), AppServer.requests.stream().anyMatch(r -> r.path.equals("/files/welcome.txt") && r.host.equals("img.example")));
            assertNotNull(view.getDrawable());
        }
    }
}
