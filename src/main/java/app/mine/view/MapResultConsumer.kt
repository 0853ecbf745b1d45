/*
 * Sends each emitted value, which must be a non-null Map, to the Flutter method channel as a
 * success result.
 */
package app.mine.view

import io.flutter.plugin.common.MethodChannel
import io.reactivex.functions.Consumer

class MapResultConsumer<T>(private val result: MethodChannel.Result) : Consumer<T> {
    override fun accept(data: T) {
        data as (kotlin.collections.Map<*, *>)
        result.success(data)
    }
}
