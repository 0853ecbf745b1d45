/*
 * Each tick t maps to 60 - t: tick 0 gives 60, tick 45 gives 15.
 */
package app.login.ui;

import io.reactivex.functions.Function;

// Turns elapsed ticks into remaining seconds.
public class SecondCountdownMapper implements Function {
    public SecondCountdownMapper(LoginBottomSheetDialog dialog) {}

    @Override
    public Object apply(Object tick) throws Exception {
        return 60L - (Long) tick;
    }
}
