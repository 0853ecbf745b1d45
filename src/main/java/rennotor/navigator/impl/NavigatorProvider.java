/*
 * ARouter provider that turns a route path or an Intent into a NavigatorBuilder whose Postcard
 * carries the target path and arguments. buildFromIntent takes the path from the intent's data
 * URI, copying its query parameters as string extras. Without a URI, the path comes from the
 * "_PathTo" extra. In both cases the intent's extras are then merged into the postcard's bundle.
 */
package rennotor.navigator.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.utils.MapUtils;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.Map;

import rennotor.navigator.api.Navigator;
import rennotor.service.api.ActivityService;

/**
 * Registered as a provider at the path RennoTor.getNavigator resolves.
 */
@Route(path = "/rennotor/navigator", extras = 9)
public class NavigatorProvider implements IProvider, Navigator, ActivityService.ActivityServiceTag {
    @Override
    public void init(Context context) {
    }

    public NavigatorBuilder buildFromPath(String path) {

        return new NavigatorBuilder(path);
    }

    public NavigatorBuilder buildFromIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            // without a uri the target path must be passed as an extra
            String path = intent.getStringExtra("_PathTo");
            if (path == null) throw new IllegalArgumentException("can't create a NavigatorBuilder without uri and path");

            NavigatorBuilder builder = new NavigatorBuilder(path);

            Bundle extras = intent.getExtras();
            // Extras can't be null here because "_PathTo" was read from them; that entry is copied
            // along with the rest.
            builder.postcard.getExtras().putAll(extras);
            builder.postcard.with(builder.postcard.getExtras());
            return builder;
        } else {
            String path = uri.getPath();
            NavigatorBuilder builder = new NavigatorBuilder(path);

            // Example: a URI with path /detail/page and query id=7&tab=2 gives path "/detail/page"
            // and string extras id="7" and tab="2".
            Map<String, String> params = TextUtils.splitQueryParameters(uri);
            if (MapUtils.isNotEmpty(params)) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.postcard.withString(entry.getKey(), entry.getValue());
                }
            }

            // Intent extras are merged after the query parameters, so an extra with the same key
            // replaces the query value.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                builder.postcard.getExtras().putAll(extras);
            }
            builder.postcard.with(builder.postcard.getExtras());
            return builder;
        }
    }

}
