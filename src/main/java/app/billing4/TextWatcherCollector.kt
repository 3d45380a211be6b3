/*
 * Adds a SearchTextWatcher tied to the channel to this TextView after a main-thread check. Text
 * watchers stack rather than replace each other, so closing the channel removes this exact
 * instance instead of clearing them all.
 */
package app.billing4

import android.widget.TextView
import app.mainthread.MainThread
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import search.SearchTextWatcher

internal suspend fun TextView.TextWatcherCollector(
    collector: ProducerScope<CharSequence>,
) {
    check(MainThread.thread === Thread.currentThread()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }

    val listener = SearchTextWatcher(collector, 1)
    addTextChangedListener(listener)

    collector.awaitClose {
        removeTextChangedListener(listener)
    }
}
