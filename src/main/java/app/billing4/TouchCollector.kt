/*
 * Sends Unit on the channel whenever the RepeatTouchListener built on this view invokes its
 * lambda, and clears the view's touch listener once the channel closes.
 */
package app.billing4

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun View.TouchCollector(collector: ProducerScope<Unit>) {
    val repeatingTouchListener = RepeatTouchListener(this, 600, 200) {
        collector.trySend(Unit)
    }
    setOnTouchListener(repeatingTouchListener)
    collector.awaitClose {
        setOnTouchListener(null)
    }
}
