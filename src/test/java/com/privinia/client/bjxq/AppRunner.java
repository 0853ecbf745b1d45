/*
 * Runs the app to be looked at, not checked: main starts AppServer, prints what startForApp
 * returns, then runs this class's single test through JUnitCore. The test starts MainActivity
 * under Robolectric with native graphics and gives background loads time to finish. It then lays
 * the window out at 480 × 800, prints every visible non-empty text, and writes the drawn window as
 * a PNG.
 */
package com.privinia.client.bjxq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privinia.client.bjxq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a user would (README's start command): the stand-in server, then the app
 * under Robolectric from its launcher Activity; prints the texts the screen shows and writes a
 * screenshot to target/screenshots/home.png. The host's part only: it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    public static void main(String[] args) throws Exception {
        System.out.println("server: " + server.AppServer.startForApp());
        JUnitCore.main(AppRunner.class.getName());
    }

    @Test
    public void run() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // the pages load their lists from the server on background threads
            for (int i = 0; i < 30; i++) {
                // Thirty rounds of draining the main looper and then sleeping 100 ms give
                // background loads about three seconds to post their results.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = controller.get().getWindow().getDecorView();
            // The window is measured and laid out by hand at exactly 480 × 800, so that drawing
            // fills the bitmap created below at the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/home.png");
            // The directory is relative to the working directory and is created when missing; the
            // result of mkdirs is not checked.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
