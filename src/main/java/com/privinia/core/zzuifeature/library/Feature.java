package com.privinia.core.zzuifeature.library;

import android.view.ViewGroup;

import androidx.core.util.Consumer;

import org.json.JSONObject;

import app.ui.lego.feature.base.ClickEvent;

/**
 * A piece of server-described UI (tab bar, list, action bar, home pager) that a FeatureView
 * shows; FeatureFactory builds one from JSON.
 */
public interface Feature {

    /**
     * Applies the shared look (colours and the like) to the feature.
     */
    void applyStyle(Style style);

    /**
     * Shows the feature inside the given container again, if it is not shown yet.
     */
    void bindView(ViewGroup container);

    /**
     * Shows the feature inside the given container, in place of what the container showed before.
     */
    void reset(ViewGroup container);

    /**
     * Sets where the feature sends its click events.
     */
    void setItems(Consumer<ClickEvent> listener);

    /**
     * Style of a feature, given as JSON (for example {"textColor":"#FFFFFF","backgroundColor":"#000000"}).
     */
    class Style {
        public final JSONObject json;

        public Style(JSONObject json) {
            this.json = json;
        }

        /**
         * The style's JSON text, which the features parse into their own style beans.
         */
        @Override
        public String toString() {
            return json.toString();
        }
    }
}
