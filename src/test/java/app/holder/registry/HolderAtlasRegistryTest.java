/*
 * Robolectric tests of the feed's holder wiring: which holder class a view type produces, how a
 * holder's binding class is found up its superclass chain, and what tapping a card does inside a
 * running MainActivity. The screen-driving tests build MainActivity through an ActivityController
 * and find a channel with FilterListFragmentTest.channel. They wait for the adapter to fill and
 * lay the list out before reading holders by position, because findViewHolderForAdapterPosition
 * only returns holders of laid-out rows. The delete test signs a user in and creates a post on the
 * test server first, then overwrites the stored session in a finally block.
 */
package app.holder.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.android.editor.BaskPublishTest;
import com.privinia.client.android.editor.pub.MyPubActivity;
import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.main.MainActivityTest;
import com.privinia.client.zzhomenavigation.ZZHomeNavigation;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder220011;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.BaskFeedBean;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.client.common.feed.CellHolder;
import app.client.common.feed.adapter.BaseCellAdapter;
import app.core.user.login.LoginHelper;
import app.home.feature.ArticleLoadSuccessAction;
import app.home.feature.FilterHolder;
import app.home.feature.FilterListFragment;
import app.home.feature.FilterListFragmentTest;
import app.holder.item.ActionBinder;
import app.holder.item.EventDispatcher;

/**
 * Runs on Robolectric so activities, views and the main looper work on the JVM; all tests share
 * the server state set up once below.
 */
@RunWith(RobolectricTestRunner.class)
public class HolderAtlasRegistryTest {

    /**
     * Starts the test server once for the class, before any test; the delete test writes to its
     * data, so that change is visible to every later test.
     */
    @BeforeClass
    public static void server() throws Exception {
        server.AppServer.startForApp();
    }

    /** F2: a tap on a feed card opens the page its redirect_data names. */
    @Test
    public void cardTapOpensItsRedirect() throws Exception {
        // The controller is closed when the block ends, even when an assertion fails.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment page = FilterListFragmentTest.channel(controller.get(), "1");
            FilterListFragmentTest.waitFor(() -> page.adapter.getItemCount() > 0);
            FilterListFragmentTest.layout(page.recyclerView);
            // Position 3 is the first item card: positions 0 to 2 hold the banners and the tab
            // bar, as the channel test also asserts.
            RecyclerView.ViewHolder card = page.recyclerView.findViewHolderForAdapterPosition(3);
            assertTrue(card instanceof Holder20001);
            card.itemView.performClick();
            // getNextStartedActivity reads the intent the shadow recorded for the tap; if the tap
            // started nothing it is null and the next line throws.
            Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://m.deals.example/p/101", started.getStringExtra("url"));
        }
    }

    /** A post card in my posts (the Mine tab's 我的发布): delete, once confirmed, has the server delete the post and drops its row. */
    @Test
    public void postCardInMyPostsDeletesThePost() throws Exception {
        // Signs in user 10001, then creates a post: create_shaiwu replies with a new article_id,
        // and submit_shaiwu_dianping gives that article a title and one image, so the post exists
        // before the posts list loads.
        BaskPublishTest.login("10001");
        String id = BaskPublishTest.post("/v1/cms/shequ/create_shaiwu", Map.of("topic_id", "")).getAsJsonObject("data").get("article_id").getAsString();
        BaskPublishTest.post("/v1/cms/shequ/submit_shaiwu_dianping", Map.of("article_id", id, "title", "要删的晒单",
                "image_list", "[{\"pic_url\":\"https://res.cdn.example/bask/p.jpg\"}]"));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivityTest.idle();
            // Switches the bottom navigation to the Mine tab; idling lets its page attach before
            // the pager's views are searched.
            MainActivityTest.tab(MainActivityTest.find(controller.get().getWindow().getDecorView(), ZZHomeNavigation.class).get(0), "我的").performClick();
            MainActivityTest.idle();
            // The ctl_pub tap only records an intent, because Robolectric does not launch started
            // activities, so the intent is built into a MyPubActivity below.
            MainActivityTest.pager(controller.get()).findViewById(R.id.ctl_pub).performClick();
            Intent myPub = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            try (ActivityController<MyPubActivity> posts = Robolectric.buildActivity(MyPubActivity.class, myPub).setup()) {
                RecyclerView list = posts.get().findViewById(R.id.recycler);
                BaseCellAdapter<?> adapter = (BaseCellAdapter<?>) list.getAdapter();
                FilterListFragmentTest.waitFor(() -> adapter.getItemCount() > 0);
                int rows = adapter.getItemCount();
                // measure(0, 0) passes UNSPECIFIED specs; the layout then gives 400 px per row so
                // every row, the new post included, gets a holder (5 rows make a 2000 px tall
                // list).
                list.measure(0, 0);
                list.layout(0, 0, 1080, 400 * rows);
                // Finds the new post's row by article_id; get() throws if the post is not in the
                // list, and the cast expects every row to be a BaskFeedBean.
                int position = adapter.dataList.indexOf(adapter.dataList.stream().filter(row -> id.equals(((BaskFeedBean) row).article_id)).findFirst().get());
                ((Holder12019) list.findViewHolderForAdapterPosition(position)).v_delete.performClick();
                // The delete tap puts a confirm dialog on the main looper; idling lets it show so
                // getLatestDialog returns it.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
                // A row count one lower shows the list dropped the row; the next line checks the
                // server's own store no longer holds the post.
                FilterListFragmentTest.waitFor(() -> adapter.getItemCount() == rows - 1);
                assertFalse(server.AppServer.data.getAsJsonObject("shaiwu_posts").has(id));
            }
        } finally {
            // Runs whether or not the test passes, replacing user 10001's session in the login
            // store.
            LoginHelper.store.putString("session", "");
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; contentEquals
     * compares against any CharSequence, so styled text matches too. Returns null when nothing
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each view type gets its holder; a type the registry does not know gets none, and the list shows a plain cell. */
    @Test
    public void viewTypeSelectsHolder() {
        // The activity only supplies a Context for the parent that the holders are inflated into.
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(MainActivity.class).setup().get());
        AtlasRegistry registry = AtlasRegistryProvider.getRegistry();
        assertTrue(registry.createHolder(parent, 22001) instanceof Holder22001);
        assertTrue(registry.createHolder(parent, 220011) instanceof Holder220011);
        // The filter tab bar's view type is the hashCode of the string list_flow_tab, not a
        // numeric type code.
        assertTrue(registry.createHolder(parent, "list_flow_tab".hashCode()) instanceof FilterViewHolder);
        // 12345 has no holder in the registry, so createHolder returns null.
        assertNull(registry.createHolder(parent, 12345));

        ArticleLoadSuccessAction adapter = new ArticleLoadSuccessAction(null, null);
        ViewHolderBean unknown = new ViewHolderBean();
        unknown.zz_type = "12345";
        adapter.setData(List.of(unknown), List.of());
        // Goes through the adapter's own createViewHolder and bindViewHolder, so the case the
        // registry returns null for is exercised as the list would run it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertTrue(holder instanceof CellHolder);
        assertEquals("", ((CellHolder) holder).titleView.getText().toString());
    }

    /** A holder without a binding of its own takes the nearest superclass's; a chain with none fails. */
    @Test
    public void bindingLookupWalksUpSuperclasses() throws Exception {
        // The binding is a nested class named ZDMActionBinding. Holder220011 declares its own,
        // while FilterHolder resolves to FilterViewHolder's, the nearest class up its chain that
        // has one.
        assertEquals(Holder220011.class.getName() + "$ZDMActionBinding", ActionBinder.findBindingConstructor(Holder220011.class).getDeclaringClass().getName());
        assertEquals(FilterViewHolder.class.getName() + "$ZDMActionBinding", ActionBinder.findBindingConstructor(FilterHolder.class).getDeclaringClass().getName());
        try {
            // fail() throws an AssertionError, which the RuntimeException catch does not take, so
            // a lookup that returns still fails the test.
            ActionBinder.findBindingConstructor(NoBinding.class);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("NoBinding"));
        }
    }

    /**
     * An EventDispatcher with no nested binding class anywhere in its chain, used only as the
     * failing case of the lookup.
     */
    static class NoBinding implements EventDispatcher<Object, Object> {
        @Override
        public void dispatch(app.holder.item.ItemEvent<Object, Object> event) {
        }
    }
}
