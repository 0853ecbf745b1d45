/*
 * Reports a received Throwable to Flutter as a method-channel error with an empty code, its
 * message and null details.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class FlutterMethodErrorHandler<T>(private val result: MethodChannel.Result) : Consumer<T> {

    override fun accept(t: T & Any) {
        val e = t as Throwable
        result.error("", e.message, null)
    }
}
