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

import com.google.gson.JsonObject;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.core.holderx.atlas.ZZBeanClassAtlasLoader$Impl;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.data.SessionBean;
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

import app.client.common.feed.CellHolder;
import app.core.module.bask.feed.delete.DeleteItemHandler;
import app.core.user.login.LoginHelper;
import app.home.feature.ArticleLoadSuccessAction;
import app.home.feature.FilterHolder;
import app.home.feature.FilterListFragment;
import app.home.feature.FilterListFragmentTest;
import app.holder.item.ActionBinder;
import app.holder.item.EventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class HolderAtlasRegistryTest {

    @BeforeClass
    public static void server() throws Exception {
        server.AppServer.startForApp();
    }

    /** F2: a tap on a feed card opens the page its redirect_data names. */
    @Test
    public void cardTapOpensItsRedirect() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment page = FilterListFragmentTest.channel(controller.get(), "1");
            FilterListFragmentTest.waitFor(() -> page.adapter.getItemCount() > 0);
            FilterListFragmentTest.layout(page.recyclerView);
            RecyclerView.ViewHolder card = page.recyclerView.findViewHolderForAdapterPosition(3);
            assertTrue(card instanceof Holder20001);
            card.itemView.performClick();
            Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(SaasHybridActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://m.deals.example/p/101", started.getStringExtra("url"));
        }
    }

    /** A draft post card opens the editor; delete, once confirmed, has the server delete the post and drops its row. */
    @Test
    public void postCardEditsDraftAndDeletesPost() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("article_id", "777");
        post.addProperty("time", 1);
        server.AppServer.array(server.AppServer.object(server.AppServer.data, "user_feeds"), "10001").add(post);
        SessionBean session = new SessionBean();
        session.sess = server.AppServer.openSession("10001");
        session.privinia_id = "10001";
        LoginHelper.saveSession(null, session);
        UserBaseInfoBean account = new UserBaseInfoBean();
        account.is_bind_mobile = "true";
        LoginHelper.saveAccount(account);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FilterListFragment host = FilterListFragmentTest.channel(controller.get(), "1");
            ArticleLoadSuccessAction adapter = new ArticleLoadSuccessAction(host, null);
            adapter.setData(List.of(postItem("777", "2"), postItem("778", "0")), List.of());
            Holder12019 published = (Holder12019) adapter.createViewHolder(host.recyclerView, adapter.getItemViewType(0));
            adapter.bindViewHolder(published, 0);
            Holder12019 draft = (Holder12019) adapter.createViewHolder(host.recyclerView, adapter.getItemViewType(1));
            adapter.bindViewHolder(draft, 1);

            draft.itemView.performClick();
            FilterListFragmentTest.waitFor(() -> Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null);
            assertEquals("com.privinia.client.android.editor.BaskAlbumActivity", Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

            published.setListener(new DeleteItemHandler(host, adapter));
            published.v_delete.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            FilterListFragmentTest.waitFor(() -> adapter.getItemCount() == 1);
            assertFalse(server.AppServer.data.getAsJsonObject("user_feeds").getAsJsonArray("10001").toString().contains("777"));
        } finally {
            LoginHelper.store.putString("session", "");
        }
    }

    static ViewHolderBean postItem(String id, String status) {
        ZZBeanClassAtlasLoader$Impl.Wrapper12019 item = new ZZBeanClassAtlasLoader$Impl.Wrapper12019();
        item.zz_type = "12019";
        item.zz_content = new BaskFeedBean();
        item.zz_content.article_id = id;
        item.zz_content.article_hash_id = id;
        item.zz_content.article_status = status;
        return item;
    }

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
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(MainActivity.class).setup().get());
        AtlasRegistry registry = AtlasRegistryProvider.getRegistry();
        assertTrue(registry.createHolder(parent, 22001) instanceof Holder22001);
        assertTrue(registry.createHolder(parent, 220011) instanceof Holder220011);
        assertTrue(registry.createHolder(parent, "list_flow_tab".hashCode()) instanceof FilterViewHolder);
        assertNull(registry.createHolder(parent, 12345));

        ArticleLoadSuccessAction adapter = new ArticleLoadSuccessAction(null, null);
        ViewHolderBean unknown = new ViewHolderBean();
        unknown.zz_type = "12345";
        adapter.setData(List.of(unknown), List.of());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertTrue(holder instanceof CellHolder);
        assertEquals("", ((CellHolder) holder).titleView.getText().toString());
    }

    /** A holder without a binding of its own takes the nearest superclass's; a chain with none fails. */
    @Test
    public void bindingLookupWalksUpSuperclasses() throws Exception {
        assertEquals(Holder220011.class.getName() + "$ZDMActionBinding", ActionBinder.findBindingConstructor(Holder220011.class).getDeclaringClass().getName());
        assertEquals(FilterViewHolder.class.getName() + "$ZDMActionBinding", ActionBinder.findBindingConstructor(FilterHolder.class).getDeclaringClass().getName());
        try {
            ActionBinder.findBindingConstructor(NoBinding.class);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("NoBinding"));
        }
    }

    static class NoBinding implements EventDispatcher<Object, Object> {
        @Override
        public void dispatch(app.holder.item.ItemEvent<Object, Object> event) {
        }
    }
}
