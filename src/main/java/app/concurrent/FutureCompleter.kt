/*
 * Completes a completer from a callback that receives an optional throwable. A
 * CancellationException leads to cancel(true) on b.b, any other throwable to setException, and a
 * null throwable to set with source's completedValue(). Each branch first sets d to true and
 * clears a, b and c only if b is non-null and that call on b.b returns true.
 */
package app.concurrent

import androidx.concurrent.futures.j_2
import java.util.concurrent.CancellationException
import jobs.ActionQueue

/**
 * Завершает completer результатом source, ошибкой или отменой.
 */
class FutureCompleter(
        private val completer: j_2<Any>,
        private val source: ActionQueue
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                completer.d = true
                val b = completer.b
                if (b != null && b.b.cancel(true)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            } else {
                completer.d = true
                val b = completer.b
                if (b != null && b.b.setException(e)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            }
        } else {
            // The value is read from source only when the callback got no throwable.
            val result = source.completedValue()
            completer.d = true
            val b = completer.b
            if (b != null && b.b.set(result)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        }
    }
}
