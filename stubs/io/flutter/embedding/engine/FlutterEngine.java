// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): an engine with its Dart executor and plugin registry; it runs no Dart code.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

/**
 * A Flutter engine: the Dart executor that carries its channels and the registry of its plugins.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry() {
    };

    /**
     * The context is ignored here, while the real engine starts its native engine in this
     * constructor.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
