/*
 * Feature factory whose create builds a new HomeFeatureFragment on each call and passes the JSON
 * data to it as a string argument.
 */
package app.home.feature;

import android.os.Bundle;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import app.ui.lego.feature.base.FeatureFactory;
import app.ui.lego.feature.base.FeatureFactoryUtil;

/**
 * {@link FeatureFactory} that creates the home pager Feature ({@link HomeFeatureFragment}).
 */
public class HomeFeature implements FeatureFactory {

    @Override
    public String name() {
        return "HomeFeature";
    }

    @Override
    public String name(JSONObject model) {
        // Naming by model is left entirely to FeatureFactoryUtil.
        return FeatureFactoryUtil.name(this, model);
    }

    @Override
    public Feature create(JSONObject data, Feature.Style style) {
        HomeFeatureFragment fragment = new HomeFeatureFragment();
        // When data is null the string is empty rather than absent; style is not used.
        Bundle bundle = new Bundle();
        // The fragment reads the page to show from "index" in this JSON.
        bundle.putString("data", data == null ? "" : data.toString());
        fragment.setArguments(bundle);
        return fragment;
    }
}
