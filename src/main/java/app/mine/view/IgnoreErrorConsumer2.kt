/*
 * Rx consumer that silently drops every value; the companion holds one shared instance.
 */
package app.mine.view

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer2<T> : Consumer<T> {

    override fun accept(throwable: T) {}

    companion object {
        val instance: IgnoreErrorConsumer2<Any?> = IgnoreErrorConsumer2<Any?>()
    }
}
