// Stand-in for the support library's ContextCompat: SmartRefreshLayout's refresh-layout-kernel 2.0.6 (as served) is compiled against android.support (a Gradle build rewrites it to androidx with Jetifier); each call goes to androidx's ContextCompat.
package android.support.v4.content;

import android.content.Context;

/**
 * The ContextCompat call that SmartRefreshLayout makes.
 */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
