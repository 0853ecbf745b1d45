/*
 * Hosts one Feature, picked by the view's feature_name attribute. setFeatureData looks up a
 * factory by that name in the shared FeatureRegistry singleton and builds the feature from JSON
 * with the registry's style. Clicks the feature reports go into a subject that callers observe.
 * The subject is completed when the hosting lifecycle is destroyed.
 */
package com.privinia.core.lego.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.privinia.core.lego.R$styleable;
import com.privinia.core.zzuifeature.library.Feature;

import org.json.JSONObject;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import app.ui.lego.feature.base.FeatureFactory;
import app.ui.lego.feature.base.ClickEvent;
import u3751.u2d8d.u384e.ua39.registry.FeatureRegistry;

public class FeatureView extends FrameLayout implements DefaultLifecycleObserver {
    public Feature feature;
    /**
     * Subscribers see only events emitted after they subscribe, and once onDestroy completes it,
     * later onNext calls are dropped.
     */
    public final PublishSubject<ClickEvent> featureEvents;
    public final String featureName;

    public static void applyFeatureStyle(FeatureView featureView, Feature.Style style) {
        featureView.setFeatureStyle(style);
    }

    public static void bindFeatureData(FeatureView featureView, JSONObject jSONObject) {
        featureView.setFeatureData(jSONObject);
    }

    public FeatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.featureEvents = PublishSubject.create();
        // Only a context that is itself a LifecycleOwner, such as an activity, gets lifecycle
        // callbacks.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R$styleable.FeatureView, 0, 0);
        // Read once and never changed, so every call to setFeatureData builds the same kind of
        // feature.
        this.featureName = obtainStyledAttributes.getString(R$styleable.FeatureView_feature_name);
        obtainStyledAttributes.recycle();
    }

    public <T extends Feature> T getFeature() {
        return (T) this.feature;
    }

    public String getFeatureName() {
        return this.featureName;
    }

    public Observable<ClickEvent> getFeatureEventObservable() {
        return this.featureEvents;
    }

    public void setFeatureData(JSONObject jSONObject) {
        // A null JSON keeps the current feature and only rebinds it, if any, to this view.
        if (jSONObject == null) {
            Feature feature = this.feature;
            if (feature != null) {
                feature.bindView(this);
                return;
            }
            return;
        }
        FeatureRegistry registry = FeatureRegistry.RegistryHolder.INSTANCE;
        FeatureFactory factory = registry.features.get(this.featureName);
        // Each non-null call replaces the previous feature. With no factory, feature becomes null
        // and later style calls do nothing.
        this.feature = factory != null ? factory.create(jSONObject, registry.style) : null;
        if (this.feature == null) {
            return;
        }
        // Forwards each click the feature emits into featureEvents.
        this.feature.setItems(this.featureEvents::onNext);
        this.feature.reset(this);
    }

    public void setFeatureStyle(Feature.Style style) {
        if (getFeature() == null) {
            return;
        }
        getFeature().applyStyle(style);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lifecycle registry keeps one entry per observer, so this is harmless after the
        // constructor's add, and it restores the observer after a detach removed it.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // While detached the view gets no lifecycle events, so a destroy in that time does not
        // complete featureEvents.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Ends every subscriber's stream; the feature itself is left as is.
        this.featureEvents.onComplete();
    }
}
