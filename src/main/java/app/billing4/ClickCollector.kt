/*
 * Turns this view's clicks into channel events: each click runs the callback, then offers Unit
 * with trySend. The click listener is cleared once the channel closes or the producer is
 * cancelled.
 */
package app.billing4

import android.view.View
import app.mainthread.MainThread
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ClickCollector(
    view: View,
    clickCallback: () -> Unit,
    collector: ProducerScope<Unit>,
) {
    check(MainThread.thread === Thread.currentThread()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }
    view.setOnClickListener {
        clickCallback()
        collector.trySend(Unit)
    }
    collector.awaitClose {
        view.setOnClickListener(null)
    }
}
