/*
 * Route table for the "fentarel" group, holding a single activity route; ARouter loads a group's
 * table the first time a path in that group is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.core.fentarel.FentarelDetailActivity;

import java.util.Map;

/**
 * AROUTER GENERATE CODE , DO NOT MODIFY! <br>
 * WARNINGS!!! <br>
 * AROUTER GENERATE CODE , DO NOT MODIFY!
 */
public class ARouter$$Group$$fentarel implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // put replaces any entry the atlas already holds under the same path.
        atlas.put("/fentarel/detail_fentarel", RouteMeta.build(RouteType.ACTIVITY, FentarelDetailActivity.class, "/fentarel/detail_fentarel", "fentarel", null, -1, -2147483648));
    }
}
