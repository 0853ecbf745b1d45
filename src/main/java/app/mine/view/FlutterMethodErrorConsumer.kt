/*
 * Rx error consumer that answers a Flutter method call with an error: an empty code, the
 * Throwable's message and no details.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class FlutterMethodErrorConsumer<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(t: T & Any) {
        val e = t as Throwable
        result.error("", e.message, null)
    }
}
