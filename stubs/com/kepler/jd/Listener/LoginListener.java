// Stand-in for the JD Kepler SDK (not served; it needs the JD app and its native login): the login-state callback.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object result);

    void authFailed(int errorCode);
}
