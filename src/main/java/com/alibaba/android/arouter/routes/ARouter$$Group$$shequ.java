/*
 * Fills a caller-supplied map with the four screen routes of the "shequ" group, each keyed by the
 * same path string it records.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.privinia.client.android.community.bask.BaskListActivity;
import com.privinia.client.android.community.content.BaskDetailActivity;
import com.privinia.client.android.community.detail.ArticleDetailActivity;
import com.privinia.client.android.community.detail.TagDetailActivity;

import java.util.Map;

/**
 * AROUTER GENERATE CODE , DO NOT MODIFY! <br>
 * WARNINGS!!! <br>
 * AROUTER GENERATE CODE , DO NOT MODIFY!
 */
public class ARouter$$Group$$shequ implements IRouteGroup {
    /**
     * Adds entries without clearing the map, so a repeated call only rewrites the same four keys.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/shequ/bask_list", RouteMeta.build(RouteType.ACTIVITY, BaskListActivity.class, "/shequ/bask_list", "shequ", null, -1, 4));
        // Unlike the three routes around it, this one carries an extra of Integer.MIN_VALUE,
        // matching the editor routes, rather than 4.
        atlas.put("/shequ/detail_shaiwu", RouteMeta.build(RouteType.ACTIVITY, BaskDetailActivity.class, "/shequ/detail_shaiwu", "shequ", null, -1, -2147483648));
        atlas.put("/shequ/detail_shequ", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/shequ/detail_shequ", "shequ", null, -1, 4));
        atlas.put("/shequ/detail_tag", RouteMeta.build(RouteType.ACTIVITY, TagDetailActivity.class, "/shequ/detail_tag", "shequ", null, -1, 4));
    }
}
