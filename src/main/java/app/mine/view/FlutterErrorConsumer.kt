/*
 * Forwards an Rx error to a Flutter method-channel result as an error carrying the throwable's
 * message; a non-Throwable value fails the cast.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class FlutterErrorConsumer<T>(
    private val result: MethodChannel.Result
) : Consumer<T> {

    override fun accept(throwable: T) {
        result.error("", (throwable as Throwable).message, null)
    }
}
