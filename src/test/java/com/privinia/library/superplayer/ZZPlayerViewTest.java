/*
 * Builds the player view from attributes that turn on its tool bar and gestures, makes it the
 * page's content and starts a generated video file. The tests then switch to full screen, pick a
 * speed and drag for volume. The window controls and the full-screen controls take turns as the
 * player's second child. Every full-screen test enters through tapFullScreen, which first checks
 * that a tap brought up the bottom controls.
 */
package com.privinia.library.superplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.mediacore.R;
import com.privinia.zzkit.view.image_browser.ImageBrowserTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import app.media.core.player.DisplayMode;
import app.media.core.player.PlaybackState;
import app.media.core.player.impl.PlayerImpl;

/** V1: the full-featured player view, as a page lays it out (with its controls) and plays a video. */
@RunWith(RobolectricTestRunner.class)
public class ZZPlayerViewTest {

    static void idleFor(long millis) {
        // Advances the main looper's clock, so work posted with delays up to that time runs
        // without waiting in real time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A page showing the player with its controls on, playing a video of the given length. */
    static ZZPlayerView playing(Activity page, int seconds) throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.is_video_tool, "true")
                .addAttribute(R.attr.is_video_gesture, "true")
                .build();
        ZZPlayerView player = new ZZPlayerView(page, attrs);
        page.setContentView(player);
        // The file comes from ImageBrowserTest.video, whose header gives the stated length; 100 ms
        // of idling lets playback start before the caller reads the player state.
        player.play(ImageBrowserTest.video(seconds), null, 0, null, "clip", null);
        idleFor(100);
        return player;
    }

    /** The user taps the window player to show its controls, then its full-screen button. */
    static void tapFullScreen(ZZPlayerView player) {
        View window = player.windowPlayer;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later at the same point, so the
        // view sees a short tap rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // 400 ms lets any delayed tap handling run, because the bottom bar must be visible before
        // the full-screen button is clicked.
        idleFor(400);
        assertEquals(View.VISIBLE, window.findViewById(R.id.superplayer_ll_bottom).getVisibility());
        window.findViewById(R.id.superplayer_iv_fullscreen).performClick();
    }

    /** V1: a tap on full screen puts the full-screen controls in the window's place, in landscape; back returns. */
    @Test
    public void fullScreenTapSwitchesTheView() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ZZPlayerView player = playing(page, 10);
        assertEquals(PlaybackState.PLAYING, player.getPlayerState());
        // Index 1 is the slot that the window and full-screen controls swap; child 0 is not
        // checked.
        assertSame(player.windowPlayer, player.getChildAt(1));

        tapFullScreen(player);
        assertEquals(DisplayMode.FULLSCREEN, player.getPlayerMode());
        assertSame(player.fullScreenPlayer, player.getChildAt(1));
        // Entering full screen asks the activity for landscape, and leaving it asks for portrait,
        // as the requested orientation shows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        player.fullScreenPlayer.findViewById(R.id.superplayer_iv_back).performClick();
        assertEquals(DisplayMode.WINDOW, player.getPlayerMode());
        assertSame(player.windowPlayer, player.getChildAt(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    /** V1: in full screen the user picks 1.5X from the speed list; the player plays at that rate. */
    @Test
    public void speedPickReachesThePlayer() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ZZPlayerView player = playing(page, 60);
        tapFullScreen(player);

        FullScreenPlayer controls = player.fullScreenPlayer;
        controls.findViewById(R.id.tv_speed_change).performClick();
        assertTrue(controls.selectPopup.isShowing());
        RecyclerView list = controls.selectPopup.getContentView().findViewById(R.id.recycler_view);
        // The popup's list is never laid out by the test, and a RecyclerView has no view holders
        // until layout, so it is measured and laid out at 480 by 800 before position 1 is looked
        // up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Position 1 of the list is the 1.5X entry, as this label check shows.
        assertEquals("1.5X", FullScreenPlayer.getSpeedChangeView(controls).getText().toString());
        PlayerImpl core = (PlayerImpl) player.playerCore;
        float before = core.vodPlayer.getCurrentPlaybackTime();
        idleFor(2000);
        // At 1.5X, 2000 ms of looper time should advance playback by 2 × 1.5 = 3.0, with 0.05
        // allowed either way.
        assertEquals(3.0f, core.vodPlayer.getCurrentPlaybackTime() - before, 0.05f);
    }

    /** The user drags up on the right half of the player. */
    static void dragUpOnTheRight(View view) {
        idleFor(100);
        // The gesture starts at three quarters of the width and 80% of the height. With a height
        // of 800 it starts at y 640, moves to 544, 448, 352, 256 and 160 in 20 ms steps, and lifts
        // at 160, which is 60% of the height above the start.
        float x = view.getWidth() * 0.75f;
        float y = view.getHeight() * 0.8f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y - i * view.getHeight() * 0.12f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y - view.getHeight() * 0.6f, 0));
        // 400 ms lets work posted by the gesture run before the caller reads the volume.
        idleFor(400);
    }

    /** V1: while the full-screen player is locked, its controls stay hidden and a drag leaves the volume; unlocked, the drag turns it up. */
    @Test
    public void lockedPlayerIgnoresGestures() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ZZPlayerView player = playing(page, 60);
        tapFullScreen(player);
        FullScreenPlayer controls = player.fullScreenPlayer;
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 2 tells an unchanged volume apart from a raised one; flag 0 asks for no
        // system volume UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);

        // The lock button toggles the core's locked flag, and the same button is clicked again
        // below to unlock.
        controls.findViewById(R.id.superplayer_iv_lock).performClick();
        assertTrue(((PlayerImpl) player.playerCore).locked);
        assertEquals(View.GONE, controls.bottomLayout.getVisibility());
        dragUpOnTheRight(controls);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        controls.findViewById(R.id.superplayer_iv_lock).performClick();
        assertFalse(((PlayerImpl) player.playerCore).locked);
        dragUpOnTheRight(controls);
        // Any value above 2 passes, since the test does not fix how far the drag raises the
        // volume.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
    }
}
