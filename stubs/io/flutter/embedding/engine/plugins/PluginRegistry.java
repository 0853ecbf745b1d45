// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): the engine's plugin registry.
package io.flutter.embedding.engine.plugins;

/**
 * The plugins attached to an engine.
 */
public interface PluginRegistry {
}
