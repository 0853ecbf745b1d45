// Stand-in for the support library's ViewCompat: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) is compiled against android.support (a Gradle build rewrites it to androidx with Jetifier); each call goes to androidx's ViewCompat.
package android.support.v4.view;

import android.view.View;

/**
 * The ViewCompat call that SmartRefreshLayout makes.
 */
public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
