// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): a method call from Dart.
package io.flutter.plugin.common;

/**
 * A method name with its arguments, as sent from Dart over a MethodChannel.
 */
public final class MethodCall {

    public final String method;

    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
