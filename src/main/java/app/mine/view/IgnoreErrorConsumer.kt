/*
 * Rx consumer that discards every value passed to it.
 */
package app.mine.view

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) { /* no-op */
    }
}
