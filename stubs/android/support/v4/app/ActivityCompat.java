// Stand-in for the support library's ActivityCompat: arouter-api 1.5.2 is compiled against
// android.support.v4 and starts every Activity route through it (a Gradle build rewrites those
// references to androidx with Jetifier). It hands each call to androidx's ActivityCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Only these two calls exist here, while the support library's ActivityCompat has many more.
 */
public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
