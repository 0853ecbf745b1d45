/*
 * Returns, for a module name, a handler that picks its invoker each time it runs and forwards the
 * message's action, map and callback.
 */
package app.jsbridge.contract;

import app.jsbridge.action.ActionDispatcher;
import app.jsbridge.action.PassThroughAction;
import app.jsbridge.invoke.JsInvoker;

/**
 * Picks the handler that runs a page message's common behaviour before the bridge forwards it:
 * the "device_back" module's actions are run by name; every other module passes through.
 */
public class SelectCoverDialog {

    public static ActionHandler find(String module) {
        return (context, message, marker) -> {
            // Exact, case-sensitive match; a null module takes the pass-through path.
            JsInvoker invoker = "device_back".equals(module)
                    ? new ActionDispatcher(context, marker)
                    : new PassThroughAction(context, marker);
            return invoker.invoke(module, message.getAction(), message.getMap(), message.getCallbackFunc());
        };
    }
}
