package pagescheck;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.data.core.AppContextHolder;
import app.home.feature.FilterListFragment;
import app.wiki.feed.ui.BaikeFragment;
import server.AppServer;

// scratch check of the pages helper; not a test of the project
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagesCheck {
    static final String HOME = "[{\"zz_type\":\"list_flow_tab\",\"data_id\":\"t1\",\"zz_content\":{\"list_style\":\"0\",\"tab\":[{\"tab_name\":\"推荐\",\"tab_id\":\"1\"},{\"tab_name\":\"最新\",\"tab_id\":\"2\"}]}},"
            + "{\"zz_type\":\"25015\",\"data_id\":\"a1\",\"zz_content\":{\"image_scale_type\":\"1\",\"article_title\":\"第一篇好价\"}},"
            + "{\"zz_type\":\"25015\",\"data_id\":\"a2\",\"zz_content\":{\"image_scale_type\":\"1\",\"article_title\":\"第二篇好价\"}}]";
    static final String WIKI = "{\"zz_content\":{\"list\":{\"list_style\":\"0\",\"rows\":[{\"cell_type\":25015,\"true_cell_type\":25015,\"article_title\":\"百科商品一\"}]},\"filter\":[{\"type\":\"sort\",\"tab_name\":\"综合\",\"rows\":[{\"row_id\":\"1\",\"row_name\":\"最热\"}]}]}}";

    void show(String name, Fragment f, boolean serve) throws Exception {
        AppServer.stop();
        AppServer.startForApp();
        if (!serve) {
            AppServer.handlers.remove("/v1/cms/baike/index_lists");
        }
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        root.setId(View.generateViewId());
        a.setContentView(root);
        a.getSupportFragmentManager().beginTransaction().add(root.getId(), f).commitNow();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        StringBuilder sb = new StringBuilder();
        dump(root, sb, "");
        System.out.println("=== " + name + " serve=" + serve + " requests=" + AppServer.requests + "\n" + sb);
        if (serve) {
            AppServer.requests.clear();
            View target = find(root, name.equals("home") ? "最新" : "综合");
            System.out.println("CLICK " + target);
            if (target != null) target.performClick();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            sb = new StringBuilder();
            dump(root, sb, "");
            System.out.println("=== after click " + AppServer.requests + "\n" + sb);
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
        if (v instanceof RecyclerView) t = " items=" + ((RecyclerView) v).getAdapter().getItemCount();
        sb.append(ind).append(v.getClass().getSimpleName()).append(t).append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, ind + "  ");
    }

    @Test public void homeOk() throws Exception { show("home", FilterListFragment.newInstance("1"), true); }
    @Test public void homeFail() throws Exception { show("home", FilterListFragment.newInstance("5"), false); }
    @Test public void wikiOk() throws Exception { show("wiki", new BaikeFragment(), true); }
    @Test public void wikiFail() throws Exception { show("wiki", new BaikeFragment(), false); }
}
