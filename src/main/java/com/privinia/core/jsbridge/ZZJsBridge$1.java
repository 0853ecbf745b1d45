/*
 * Removes a JS feature from its registry by name and then disposes it when the observed lifecycle
 * reaches destroy; both fields must be set before that event.
 */
package com.privinia.core.jsbridge;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;

import app.shared.support.jsbridge.JsFeatureRegistry;
import app.shared.support.jsbridge.JsFeature;

public class ZZJsBridge$1 implements LifecycleObserver {
    public JsFeatureRegistry featureRegistry;
    public JsFeature feature;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onRelease() {
        this.featureRegistry.features.remove(this.feature.featureName);
        this.feature.dispose();
    }
}
