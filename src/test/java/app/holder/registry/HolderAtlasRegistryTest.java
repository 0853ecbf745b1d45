package app.holder.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder220011;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.client.common.feed.CellHolder;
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
