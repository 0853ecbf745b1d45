/*
 * A plain HashMap keyed by feature name; putting a name again replaces its feature.
 */
package app.shared.support.jsbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS features of a page's bridge, by name.
 */
public class JsFeatureRegistry {
    public final Map<String, JsFeature> features = new HashMap<>();
}
