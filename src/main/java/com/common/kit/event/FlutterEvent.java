/*
 * Carries a Flutter method call together with its reply handle; the handler must answer through
 * result once, since Flutter expects one reply per call.
 */
package com.common.kit.event;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A method call from Flutter with its reply, posted on the event bus to the Flutter page in front.
 */
public class FlutterEvent {

    public final MethodCall call;

    public final MethodChannel.Result result;

    public FlutterEvent(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }
}
