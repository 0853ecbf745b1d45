/*
 * Static hooks for toast, favourite, count and worth updates on a BottomBarView; every body is
 * empty, so calling them changes nothing.
 */
package app.trade.bottombar;

import com.privinia.core.utilebar.items.WorthItem;

// Empty stubs of the util bar view callbacks.
public final class WorthActions {
    public static void showToast(BottomBarView view, String text) {
    }

    public static void setFavorite(BottomBarView view, boolean fav, String text) {
    }

    public static void updateCounts(BottomBarView view, int status, String worth, String unworth, String comment) {
    }

    public static void updateWorth(BottomBarView view, WorthItem.WorthState worthed) {
    }
}
