package app.jsbridge.contract;

import u18bd.u13e1.u3a58.u14bb;

import app.jsbridge.JsBridgeMarker;

/**
 * Supplies the context, session marker and event sending to the bridge.
 */
public interface BridgeContext extends EventSender {

  u14bb getContext();

  JsBridgeMarker getSessionInfo();
}
