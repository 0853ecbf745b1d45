/*
 * Shared helpers for the search tests: polling the main looper until a condition holds, reading
 * and tapping on-screen texts, and opening the results screen through the input screen. Views are
 * walked depth first, so find and texts return them in child order, and tap takes the first shown
 * match.
 */
package app.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privinia.client.bjxq.R;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the search and filter tests need to wait for replies and read the screen. */
public final class SearchScreens {

    /** Lets the server reply and the main thread run, its clock too, until done, for at least 30 s; fails if it never comes. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once before the loop, so a condition already met returns without sleeping or
        // moving the clock.
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            // Moves the looper clock 50 ms each round, so delayed posts run too.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("condition not met within 30 s", met);
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            // Skips hidden views and empty texts, so only what a user would see is collected.
            if (text.isShown() && text.getText().length() > 0) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Collects every view of the given type below view, view itself included, depth first.
     */
    public static <T extends View> List<T> find(View view, Class<T> type) {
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

    /** Taps the shown text below root. */
    public static void tap(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                // as a finger does, the tap goes to the first view that takes clicks
                View target = view;
                // Climbs parents until one has a click listener and clicks it; at the root, whose
                // parent is not a View, it clicks the root.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        // Lists the visible texts in the failure, so a wrong label shows what was there.
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    public static Intent nextStarted(Activity activity) {
        // Takes the next intent the activity started, or null if there is none.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The results screen that a search for keyword from the input screen opens. */
    public static ActivityController<SearchResultActivity> search(String keyword, int index) {
        Intent open = new Intent().putExtra("index", index);
        try (ActivityController<SearchInputActivity> input = Robolectric.buildActivity(SearchInputActivity.class, open).setup()) {
            ((EditText) input.get().findViewById(R.id.et_search_keyword)).setText(keyword);
            input.get().findViewById(R.id.tv_search).performClick();
            // Builds the results screen from the intent the search tap recorded. The input
            // controller closes on return, while the returned controller stays open for the caller
            // to close.
            return Robolectric.buildActivity(SearchResultActivity.class, nextStarted(input.get())).setup();
        }
    }
}
