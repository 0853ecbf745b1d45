/*
 * Rx consumer that ignores every value it receives, with the same behaviour as
 * IgnoreErrorConsumer.
 */
package app.mine.view

import io.reactivex.functions.Consumer

object SilentErrorConsumer : Consumer<Any> {
    override fun accept(t: Any) { /* intentional no-op */ }
}
