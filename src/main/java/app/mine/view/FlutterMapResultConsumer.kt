/*
 * Rx consumer that passes each emitted value unchanged to Flutter as a successful method-channel
 * reply.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class FlutterMapResultConsumer<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(t: T & Any) {
        result.success(t)
    }
}
