package u3751.u2d8d.u384e.ua39.registry;

import com.privinia.core.zzuifeature.library.Feature;

import java.util.HashMap;
import java.util.Map;

import app.ui.lego.feature.base.FeatureFactory;

/**
 * Registry of Feature factories.
 */
public
class FeatureRegistry {
    /**
     * A map of string-typed labels to Feature factories.
     */
    public final Map<String, FeatureFactory> features = new HashMap<>();

    public
    Feature.Style style;

    /**
     * Register a Feature factory under its name.
     *
     * @param featureFactory a factory for a Feature.
     */
    public
    FeatureRegistry register(FeatureFactory featureFactory) {
        if (featureFactory != null) {
            // Factories are keyed by name(); registering a second factory with the same name
            // replaces the first, and a null factory is ignored.
            features.put(featureFactory.name(), featureFactory);
        }
        // Returns this so register calls can be chained.
        return this;
    }

    public static final class RegistryHolder {
        /**
         * The holder class gives one shared registry for the whole process.
         */
        public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    }

}
