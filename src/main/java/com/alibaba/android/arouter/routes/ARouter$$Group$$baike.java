package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.core.detail_brand.BrandDetailActivity;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;
import com.privinia.core.module_wiki.series.WikiSeriesActivity;

import java.util.Map;

/**
 * AROUTER GENERATE CODE , DO NOT MODIFY! <br>
 * WARNINGS!!! <br>
 * AROUTER GENERATE CODE , DO NOT MODIFY!
 */
public class ARouter$$Group$$baike implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/baike/detail_brand", RouteMeta.build(RouteType.ACTIVITY, BrandDetailActivity.class, "/baike/detail_brand", "baike", null, -1, -2147483648));
        atlas.put("/baike/wiki_activity_brand_filter", RouteMeta.build(RouteType.ACTIVITY, WikiFilterActivity.class, "/baike/wiki_activity_brand_filter", "baike", null, -1, 4));
        atlas.put("/baike/wiki_activity_brand_series", RouteMeta.build(RouteType.ACTIVITY, WikiSeriesActivity.class, "/baike/wiki_activity_brand_series", "baike", null, -1, 4));
    }
}
