/*
 * A bridge feature carries only its name; subclasses override dispose to release their holdings,
 * since the base does nothing.
 */
package app.shared.support.jsbridge;

/**
 * A named feature that a page's JS bridge offers; it is disposed of when its page is destroyed.
 */
public class JsFeature {
    public final String featureName;

    public JsFeature(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Releases what the feature holds.
     */
    public void dispose() {
    }
}
