package app.login.ui;

import io.reactivex.functions.Function;

// Turns elapsed ticks into remaining seconds.
public class CountdownMapper implements Function {
    public CountdownMapper(ResetPasswordDialog dialog) {}

    @Override
    public Object apply(Object tick) throws Exception {
        // Tick 0 maps to 60 and tick 60 maps to 0.
        return 60L - (Long) tick;
    }
}
