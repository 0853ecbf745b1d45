// Stand-in for the JD Kepler SDK (not served; it needs the JD app and its native login): the result of a cart action.
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onDateCall(int key, String info);

    boolean onErrCall(int key, String error);
}
