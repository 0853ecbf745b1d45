/*
 * Prints the stack trace of each Throwable delivered to this RxJava consumer; the activity
 * argument is not kept.
 */
package app.main.ui;

import com.privinia.client.bjxq.main.MainActivity;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public ErrorConsumer(MainActivity activity) {
    }

    @Override
    public void accept(Object o) throws Exception {
        ((Throwable) o).printStackTrace();
    }
}
