/*
 * Static-only helper; the private constructor prevents instances.
 */
package app.ui.lego.feature.base;

import org.json.JSONObject;

/**
 * Shared default of FeatureFactory.name(JSONObject).
 */
public final class FeatureFactoryUtil {

    private FeatureFactoryUtil() {
    }

    /**
     * The "style" the feature's JSON names (e.g. "normal" or "search"), or "" when it names none.
     */
    public static String name(FeatureFactory factory, JSONObject data) {
        // optString returns the text form of a non-string value, so a number such as 2 comes back
        // as "2".
        return data.optString("style");
    }
}
