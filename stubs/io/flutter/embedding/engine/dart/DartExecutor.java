// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): the engine's Dart side, used as the messenger of its channels.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Runs the Dart code of an engine and carries its channel messages.
 */
public class DartExecutor implements BinaryMessenger {
}
