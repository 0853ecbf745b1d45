package app.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the search and filter tests need to wait for replies and read the screen. */
public final class SearchScreens {

    /** Lets the server reply and the main thread run until done, for at least 30 s; fails if it never comes. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            met = done.getAsBoolean();
        }
        org.junit.Assert.assertTrue("condition not met within 30 s", met);
    }

    /** The texts of the shown TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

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

    /** Taps the shown view below root whose text is text. */
    public static void tap(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
