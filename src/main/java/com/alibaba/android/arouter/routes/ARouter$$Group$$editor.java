/*
 * Fills a caller-supplied map with the route entries of the "editor" group, keyed by path, so one
 * service and two screens can be found by their path strings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.android.editor.BaskImageBrowserActivity;
import com.privinia.client.android.editor.pub.MyPubActivity;

import java.util.Map;

import app.editor.service.EditorServiceImpl;

/**
 * AROUTER GENERATE CODE , DO NOT MODIFY! <br>
 * WARNINGS!!! <br>
 * AROUTER GENERATE CODE , DO NOT MODIFY!
 */
public class ARouter$$Group$$editor implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each key repeats the path passed to build; this provider entry has no parameter-type map
        // (null), priority -1 and an extra of Integer.MIN_VALUE.
        atlas.put("/editor/bask_service", RouteMeta.build(RouteType.PROVIDER, EditorServiceImpl.class, "/editor/bask_service", "editor", null, -1, -2147483648));
        atlas.put("/editor/image_browser", RouteMeta.build(RouteType.ACTIVITY, BaskImageBrowserActivity.class, "/editor/image_browser", "editor", null, -1, -2147483648));
        atlas.put("/editor/my_pub", RouteMeta.build(RouteType.ACTIVITY, MyPubActivity.class, "/editor/my_pub", "editor", null, -1, -2147483648));
    }
}
