/*
 * Holds the list an adapter shows and the listeners told when it changes. submitList replaces
 * currentList at once, and commitNewList then notifies every listener with the previous and
 * current lists before running the callback. Callers therefore submit before they commit.
 */
package app.list.diff

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import app.analytics.DispatchRunnable
import handlers.LooperExecutor
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class ListDiffer(val mUpdateCallback: ListUpdateCallback, val config: AsyncDifferConfig) {

    /**
     * Copy-on-write lets listeners be added or removed while commitNewList is iterating, without a
     * ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<ListListener>()
    var submittedList: List<Any?>? = null
    var currentList: List<Any?> = Collections.unmodifiableList(emptyList())
    val backgroundExecutor: LooperExecutor = LooperExecutor()
    var maxScheduledGeneration = 0

    fun submitList(list: List<Any?>?) {
        submittedList = list
        // A null list becomes an empty one here, while submittedList keeps the null. The wrapper
        // is a read-only view, so later changes to the passed list still show through.
        currentList = Collections.unmodifiableList(list ?: emptyList())
    }

    fun commitNewList(previousList: List<Any?>, commitCallback: DispatchRunnable) {
        for (listener in listeners) {
            listener.onCurrentListChanged(previousList, currentList)
        }
        commitCallback.run()
    }
}
