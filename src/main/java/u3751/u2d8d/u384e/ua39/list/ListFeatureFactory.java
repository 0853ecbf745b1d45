/*
 * Factory registered under "list" that builds a ListFragment and passes the whole JSON model as
 * the "param1" string argument, which BaseListFragment parses when its view is created; the style
 * argument is not used.
 */
package u3751.u2d8d.u384e.ua39.list;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.ui.lego.feature.base.FeatureFactory;
import app.ui.lego.feature.base.FeatureFactoryUtil;

public
class ListFeatureFactory implements FeatureFactory {

    @Override
    public String name() {
        return "list";
    }

    @Override
    public String name(JSONObject data) {
        return FeatureFactoryUtil.name(this, data);
    }

    @Override
    public Feature create(JSONObject data, Feature.Style style) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        // data must not be null, since toString is called on it directly.
        args.putString("param1", data.toString());
        fragment.setArguments(args);
        return fragment;
    }

}
