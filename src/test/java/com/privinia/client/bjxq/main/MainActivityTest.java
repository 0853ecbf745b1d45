package com.privinia.client.bjxq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.privinia.client.zzhomenavigation.ZZHomeNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.AppServer.startForApp();
    }

    /** S2: the launcher shows the tab bar over the home pager, and a tab tap shows its page. */
    @Test
    public void tabTapSelectsItsPage() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            ZZHomeNavigation navigation = find(activity.getWindow().getDecorView(), ZZHomeNavigation.class).get(0);
            List<String> labels = new ArrayList<>();
            for (TextView text : find(navigation, TextView.class)) {
                labels.add(text.getText().toString());
            }
            assertTrue(labels.toString(), labels.containsAll(List.of("首页", "好价", "社区", "酒库", "我的")));
            ViewPager2 pager = find(activity.getWindow().getDecorView(), ViewPager2.class).get(0);
            assertEquals(0, pager.getCurrentItem());

            View mine = find(navigation, TextView.class).stream().filter(t -> t.getText().toString().equals("我的")).findFirst().get();
            ((View) mine.getParent()).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            pager = find(activity.getWindow().getDecorView(), ViewPager2.class).get(0);
            assertEquals(4, pager.getCurrentItem());
            // the Mine page of a logged-out user asks to log in
            assertTrue(find(pager, TextView.class).stream().anyMatch(t -> t.isShown() && "登录 / 注册".contentEquals(t.getHint())));
        }
    }

    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
