/*
 * An observable source whose subscribe does nothing, so subscribers never get an item, an error or
 * completion.
 */
package app.net.file;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class EmptySubscriber implements ObservableOnSubscribe {
    @Override
    public void subscribe(ObservableEmitter emitter) {
    }
}
