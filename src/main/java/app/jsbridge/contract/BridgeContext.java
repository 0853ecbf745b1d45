/*
 * Gives a bridge its activity, session marker and, via EventSender, a way to send events.
 */
package app.jsbridge.contract;

import androidx.fragment.app.FragmentActivity;

import app.jsbridge.JsBridgeMarker;

public interface BridgeContext extends EventSender {

  FragmentActivity getContext();

  JsBridgeMarker getSessionInfo();
}
