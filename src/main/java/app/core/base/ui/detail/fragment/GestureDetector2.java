package app.core.base.ui.detail.fragment;

import android.view.GestureDetector;

/**
 * The gestures the bask detail page takes from its web view; its scroll direction comes through
 * onScroll.
 */
public interface GestureDetector2 extends GestureDetector.OnGestureListener {
}
