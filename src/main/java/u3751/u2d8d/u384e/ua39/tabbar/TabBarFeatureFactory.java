/*
 * Factory registered under "tabbar" that creates a TabBarFragment and hands it the JSON model as
 * the "data" string argument; the style argument is not used.
 */
package u3751.u2d8d.u384e.ua39.tabbar;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.ui.lego.feature.base.FeatureFactory;
import app.ui.lego.feature.base.FeatureFactoryUtil;

/**
 * {@link FeatureFactory} that creates the tab bar Feature.
 */
public
class TabBarFeatureFactory implements FeatureFactory {

    @Override
    public String name() {
        return "tabbar";
    }

    @Override
    public String name(JSONObject model) {
        return FeatureFactoryUtil.name(this, model);
    }

    @Override
    public
    Feature create(JSONObject data, Feature.Style style) {
        TabBarFragment fragment = new TabBarFragment();
        Bundle bundle = new Bundle();
        // A null model becomes an empty string, which TabBarFragment cannot parse as JSON. That
        // failure is caught there, and the selected index stays 0.
        String content = "";
        if (data != null) {
            content = data.toString();
        }
        bundle.putString("data", content);
        fragment.setArguments(bundle);
        return fragment;
    }

}
