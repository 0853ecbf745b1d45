// Stand-in for the Geetest one-login SDK (not served; it needs the phone's mobile operator): its step timer, as the SDK's own classes in the app call it.
package com.geetest.onelogin.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Times named steps: end logs how long the step since its begin took.
 */
public class StepTimer {
    private static final StepTimer INSTANCE = new StepTimer();
    private final Map<String, Long> starts = new HashMap<>();

    public static StepTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void begin(String step) {
        starts.put(step, System.currentTimeMillis());
    }

    public synchronized void end(String step) {
        Long start = starts.remove(step);
        if (start != null) {
            Logger.verbose(Logger.LOG_TAG, step + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
