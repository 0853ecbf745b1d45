/*
 * Eagerly created singleton holding one Flutter engine and its page router; setup must run before
 * getEngine, which returns null until then.
 */
package app.hybrid.flutter;

import android.content.Context;

import app.client.base.flutter.FlutterPageRouter;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Holds the app's one Flutter engine, created at start-up, with the router of its pages.
 */
public class FlutterEngineManager {

    /**
     * Built at class load, so getInstance never returns null.
     */
    private static final FlutterEngineManager INSTANCE = new FlutterEngineManager();

    private FlutterEngine engine;
    private FlutterPageRouter router;

    public static FlutterEngineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the engine and registers its plugins.
     */
    public void setup(Context context, FlutterPageRouter router, PluginRegistrant registrant) {
        this.router = router;
        // The engine is created before plugins register on it, because the registrant needs the
        // instance.
        engine = new FlutterEngine(context);
        registrant.registerWith(engine);
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    /**
     * Registers the plugins of a new engine.
     */
    public interface PluginRegistrant {
        void registerWith(FlutterEngine engine);
    }
}
