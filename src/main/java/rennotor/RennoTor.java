package rennotor;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * Registers the route groups of the given root tables with the router. ARouter finds its
     * tables by scanning the installed dex files; where that finds none, the app passes them here,
     * before ARouter.init, together with ARouter's own root (ARouter$$Root$$arouterapi): init then
     * finds its interceptor service, which every Activity route goes through.
     */
    public static synchronized void registerRoutes(IRouteRoot... roots) {
        for (IRouteRoot root : roots) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            root.loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                try {
                    // What ARouter.addRouteGroup does once init has run, usable before init too.
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("can't create route group " + group.getValue().getName(), e);
                }
            }
        }
    }

}
