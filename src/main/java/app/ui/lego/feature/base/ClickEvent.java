/*
 * An immutable value that holds the clicked item's data as a string, set once at construction.
 */
package app.ui.lego.feature.base;

/**
 * A click inside a feature, sent out through FeatureView's event observable.
 */
public class ClickEvent {
    public final String data;

    public ClickEvent(String data) {
        this.data = data;
    }
}
