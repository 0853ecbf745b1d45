// Stand-in for the Flutter embedding (needs the native Flutter engine, not usable on the JVM): a named channel whose handler answers Dart's method calls.
package io.flutter.plugin.common;

/**
 * A named channel on a messenger; the handler set here receives the calls that Dart makes on it.
 */
public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Only stored and never called; Flutter's registers the handler with the messenger under
        // the channel's name.
        this.handler = handler;
    }

    /**
     * Handles the method calls that arrive on a channel.
     */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * The reply to one method call.
     */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
