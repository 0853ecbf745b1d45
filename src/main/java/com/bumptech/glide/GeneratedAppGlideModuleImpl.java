/*
 * Forwards Glide's option and component setup to a single MyGlideModel instance, so that class
 * alone decides how images load.
 */
package com.bumptech.glide;

import android.content.Context;

import com.privinia.zzkit.glide.MyGlideModel;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, which Glide loads by this name at its first use: it applies the app's
 * MyGlideModel (its OkHttp client for image requests), as Glide's annotation processor would
 * generate it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModel appGlideModule = new MyGlideModel();

    /**
     * Glide constructs this class reflectively with a Context; the argument is not needed here.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library Glide modules are excluded from registration.
        return Collections.emptySet();
    }
}
