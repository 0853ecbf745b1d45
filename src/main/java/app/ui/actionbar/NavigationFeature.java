/*
 * Feature factory registered under the name navigation that builds the action bar fragment for a
 * JSON description. create() gets a style key from the data through FeatureFactoryUtil. It maps
 * normal to SimpleActionBarFragment and search to SearchActionBarFragment, and each fragment
 * receives the whole JSON string as its param1 argument.
 */
package app.ui.actionbar;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.ui.lego.feature.base.FeatureFactory;
import app.ui.lego.feature.base.FeatureFactoryUtil;

public class NavigationFeature implements FeatureFactory {
    @Override
    public String name() {
        return "navigation";
    }

    @Override
    public String name(JSONObject data) {
        return FeatureFactoryUtil.name(this,data);
    }

    @Override
    public Feature create(JSONObject data, Feature.Style style) {
        String resolveStyle=name(data);
        Feature fragment=null;
        switch (resolveStyle){
            case "normal":
                SimpleActionBarFragment simpleFragment = new SimpleActionBarFragment();
                Bundle simpleArgs = new Bundle();
                // The fragment parses this string in onViewCreated to read data.title.
                simpleArgs.putString("param1", data.toString());
                simpleFragment.setArguments(simpleArgs);
                fragment= simpleFragment;
                break;
            case "search":
                SearchActionBarFragment searchFragment = new SearchActionBarFragment();
                Bundle searchArgs = new Bundle();
                searchArgs.putString("param1", data.toString());
                searchFragment.setArguments(searchArgs);
                fragment= searchFragment;
                break;
            // Any other key leaves fragment null, so the caller gets null back.
            default:
                break;
        }
        return fragment;
    }
}
