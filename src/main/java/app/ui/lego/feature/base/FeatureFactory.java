/*
 * Contract of a pluggable feature builder: a name used for lookup, a way to read the requested
 * style from the JSON, and create, which turns the JSON plus a style into a Feature.
 */
package app.ui.lego.feature.base;

import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

/**
 * Builds a Feature from its JSON description; FeatureRegistry keeps factories under name().
 */
public interface FeatureFactory {

    /**
     * The feature type this factory builds, e.g. "tabbar"; FeatureView's feature_name selects it.
     */
    String name();

    /**
     * The style name the JSON asks for (see FeatureFactoryUtil.name).
     */
    String name(JSONObject data);

    Feature create(JSONObject data, Feature.Style style);
}
