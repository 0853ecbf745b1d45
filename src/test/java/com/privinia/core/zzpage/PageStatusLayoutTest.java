/*
 * Binds a status layout around a text view already placed in the main activity's content frame,
 * then drives it through the empty, error, network-error and content states. The visibility helper
 * reads the empty, error and content views in that fixed order, so each expected list holds
 * exactly one VISIBLE.
 */
package com.privinia.core.zzpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** X4: a page's status layout takes the content's place and shows one of empty, error or content. */
@RunWith(RobolectricTestRunner.class)
public class PageStatusLayoutTest {

    @Test
    public void switchesBetweenEmptyErrorAndContent() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            FrameLayout parent = controller.get().findViewById(R.id.fl_content);
            TextView content = new TextView(controller.get());
            parent.addView(content);
            // Binding must come after addView: the layout takes the content's slot in its parent
            // and adopts the content as its child, which the two assertSame checks confirm.
            PageStatusLayout layout = new PageStatusLayout.Builder(controller.get()).bind(content).statusLayout;
            assertSame(layout, content.getParent());
            assertSame(parent, layout.getParent());
            List<Integer> clicks = new ArrayList<>();
            // The retry button of the network-error view reaches this callback, so one click
            // leaves the list as [1].
            layout.buttonClickListener = () -> clicks.add(1);

            layout.showEmpty();
            assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), visibility(layout));
            layout.showError();
            assertEquals(List.of(View.GONE, View.VISIBLE, View.GONE), visibility(layout));
            layout.showNetError();
            layout.netErrorView.findViewById(R.id.retry).performClick();
            assertEquals(List.of(1), clicks);
            // showContent also hides the network-error view, not only the empty and error views.
            layout.showContent();
            assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), visibility(layout));
            assertEquals(View.GONE, layout.netErrorView.getVisibility());
        }
    }

    static List<Integer> visibility(PageStatusLayout layout) {
        return List.of(layout.emptyView.getVisibility(), layout.errorView.getVisibility(), layout.contentView.getVisibility());
    }
}
