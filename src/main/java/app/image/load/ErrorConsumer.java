/*
 * Error callback for RxJava subscriptions. It casts the received value to Throwable and prints its
 * stack trace.
 */
package app.image.load;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public ErrorConsumer(ImageLoadHelper loader) {

    }

    @Override
    public void accept(Object throwable) throws Exception {
        ((Throwable) throwable).printStackTrace();
    }
}
