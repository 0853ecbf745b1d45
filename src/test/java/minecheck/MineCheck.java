package minecheck;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$zzrouter;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.privinia.saas.login.data.SessionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.core.user.login.LoginHelper;
import app.data.core.AppContextHolder;
import app.editor.service.EditorServiceImpl;
import rennotor.RennoTor;

// scratch check of the mine helper; not a test of the project
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineCheck {
    static boolean routed;

    void show(String name, boolean loggedIn) throws Exception {
        if (!routed) {
            RennoTor.registerRoutes(new ARouter$$Root$$arouterapi(), new ARouter$$Root$$zzrouter());
            // the editor group table does not build yet (MyPubActivity, BaskImageBrowserActivity missing)
            LogisticsCenter.addRouteGroupDynamic("editor", atlas -> atlas.put("/editor/bask_service",
                    RouteMeta.build(RouteType.PROVIDER, EditorServiceImpl.class, "/editor/bask_service", "editor", null, -1, Integer.MIN_VALUE)));
            // ARouter.init reads the app's versionName, which the manifest does not set yet
            Shadows.shadowOf(AppContextHolder.context.getPackageManager()).getInternalMutablePackageInfo(AppContextHolder.context.getPackageName()).versionName = "1.0";
            ARouter.init(AppContextHolder.context);
            routed = true;
        }
        if (loggedIn) {
            SessionBean s = new SessionBean();
            s.sess = "sess1";
            s.privinia_id = "42";
            LoginHelper.saveSession(AppContextHolder.context, s);
            LoginHelper.store.putString("user_info", "{\"data\":{\"nickname\":\"小明\",\"avatar\":\"\",\"favorite_totals\":\"3\",\"comment_totals\":\"5\"}}");
        } else {
            LoginHelper.logout(AppContextHolder.context, false);
        }
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        root.setId(View.generateViewId());
        a.setContentView(root);
        Fragment f = (Fragment) Class.forName("app.mine.view.MineFragment").getDeclaredConstructor().newInstance();
        a.getSupportFragmentManager().beginTransaction().add(root.getId(), f).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        dump(root, sb, "");
        System.out.println("=== " + name + "\n" + sb);
        for (String id : new String[]{"cl_user", "ctl_favorite", "ctl_comment", "ctl_set"}) {
            int resId = a.getResources().getIdentifier(id, "id", a.getPackageName());
            a.findViewById(resId).performClick();
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            System.out.println(id + " -> " + (next == null ? null : next.getComponent().getClassName()));
        }
    }

    static void dump(View v, StringBuilder sb, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "' hint='" + ((TextView) v).getHint() + "'" : "";
        sb.append(ind).append(v.getClass().getSimpleName()).append(t).append("\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, ind + "  ");
    }

    void open(String cls) throws Exception {
        try {
            android.app.Activity a = (android.app.Activity) Robolectric.buildActivity(Class.forName(cls).asSubclass(android.app.Activity.class)).setup().get();
            a.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb, "");
            System.out.println("=== " + cls + "\n" + sb);
        } catch (Throwable t) {
            System.out.println("=== " + cls + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test public void screens() throws Exception {
        show("logged in", true);
        for (String c : new String[]{"SettingsActivity", "PersonalInfoSettingActivity", "AccountAndSecurityActivity", "PushSettingsActivity", "PermissionsSettingsActivity", "AboutActivity", "MyCommentListActivity", "MyFavoritesActivity", "FeedbackActivity"}) {
            open("com.privinia.client.android.module_user.ui." + c);
        }
    }

    @Test public void loggedOut() throws Exception { show("logged out", false); }
    @Test public void loggedIn() throws Exception { show("logged in", true); }
}
