package communitycheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.data.core.AppContextHolder;
import com.privinia.client.android.community.bask.BaskListActivity;
import com.privinia.client.android.community.detail.TagDetailActivity;
import server.AppServer;

// scratch check of the community helper; not a test of the project
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommunityCheck {

    void run(Class<? extends Activity> cls, Intent intent, String click) throws Exception {
        AppServer.stop();
        AppServer.startForApp();
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(50);
        StringBuilder sb = new StringBuilder();
        dump(a.getWindow().getDecorView(), sb, "");
        System.out.println("=== " + cls.getSimpleName() + " requests=" + AppServer.requests + "\n" + sb);
        if (click != null) {
            AppServer.requests.clear();
            View v = find(a.getWindow().getDecorView(), click);
            System.out.println("CLICK " + v);
            if (v != null) v.performClick();
            idle(30);
            sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb, "");
            System.out.println("=== after click requests=" + AppServer.requests + "\n" + sb);
        }
    }

    static void idle(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void dump(View v, StringBuilder sb, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v instanceof RecyclerView) t = " items=" + (((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount());
        sb.append(ind).append(v.getClass().getSimpleName()).append(t).append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, ind + "  ");
    }

    @Test public void tag() throws Exception {
        Intent i = new Intent();
        i.putExtra("id", "301");
        run(TagDetailActivity.class, i, "好文");
    }

    @Test public void bask() throws Exception {
        Intent i = new Intent();
        i.putExtra("feed_type", "1");
        i.putExtra("item_id", "8801");
        run(BaskListActivity.class, i, "音质好");
    }
}
