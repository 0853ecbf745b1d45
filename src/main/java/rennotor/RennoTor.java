package rennotor;

import com.alibaba.android.arouter.launcher.ARouter;

import rennotor.navigator.api.Navigator;

public class RennoTor {
    public static Navigator navigator;

    public static synchronized void openLog() {
        ARouter.openLog();
    }

    public static synchronized void openDebug() {
        ARouter.openDebug();
    }

    public static synchronized void printStackTrace() {
        ARouter.printStackTrace();
    }

    public static Navigator getNavigator() {
        if (navigator == null) {
            // Lazily fetched from the router on first call and cached; not synchronized, so
            // concurrent first calls may each resolve it.
            navigator = (Navigator) ARouter.getInstance().build("/rennotor/navigator").navigation();
        }
        return navigator;
    }

}
