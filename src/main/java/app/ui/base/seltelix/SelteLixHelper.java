/*
 * Static binding hooks that the fragment calls to show worth counts and worth state.
 */
package app.ui.base.seltelix;

import com.privinia.core.utilebar.items.WorthItem;

public final class SelteLixHelper {

    public static void bindWorthItem(SelteLixContract contract, WorthItem.WorthState state) {
    }

    public static void bindWorth(SelteLixContract contract, int total, String base, String like, String unlike) {
    }
}
