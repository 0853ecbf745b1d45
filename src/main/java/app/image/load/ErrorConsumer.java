package app.image.load;

import u3464.u3794.u384e.u18bd_2;

/**
 * Handles stream errors by printing the stack trace only.
 */
public class ErrorConsumer implements u18bd_2 {
    public ErrorConsumer(ImageLoadHelper loader) {

    }

    @Override
    public void accept(Object throwable) throws Exception {
        ((Throwable) throwable).printStackTrace();
    }
}
