// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): the messenger type that channels are opened on.
package io.flutter.plugin.common;

/**
 * Carries messages between Dart and the platform.
 */
public interface BinaryMessenger {
}
