package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import app.editor.service.EditorServiceImpl;

/**
 * AROUTER GENERATE CODE , DO NOT MODIFY! <br>
 * WARNINGS!!! <br>
 * AROUTER GENERATE CODE , DO NOT MODIFY!
 */
public class ARouter$$Providers$$module_editor implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // This entry is keyed by the provider's qualified name, not by its path. It must keep the
        // path "/editor/bask_service" used in the editor group, so that a lookup by type and a
        // lookup by path give the same class.
        providers.put("com.privinia.zzkit.provider.EditorService", RouteMeta.build(RouteType.PROVIDER, EditorServiceImpl.class, "/editor/bask_service", "editor", null, -1, -2147483648));
    }
}
