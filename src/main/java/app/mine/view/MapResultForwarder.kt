/*
 * Forwards each emitted value to the Flutter method channel as a success result, casting it to Map
 * first.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class MapResultForwarder<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(data: T) {
        result.success(data as Map<*, *>)
    }
}
