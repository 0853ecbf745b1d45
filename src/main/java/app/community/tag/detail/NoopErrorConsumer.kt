/*
 * Swallows every Throwable it receives: accept does nothing and never rethrows.
 */
package app.community.tag.detail

import io.reactivex.functions.Consumer

object NoopErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
    }
}
