/*
 * Runs as a suspend function. It first emits the invalidated table set on the event bus. It then
 * copies the tracker's observer list while holding its lock. Outside the lock, it calls each
 * non-broadcast observer with the watched names that matched.
 */
package app.data

import kotlin.text.t_2

// Publishes the invalidated tables, then notifies every local observer that watches one of them.
suspend fun InvalidationNotifier(
    tableNames: Array<String>,
    database: AppDatabase2,
) {
    val invalidatedSet = setOf(*tableNames)

    database.eventBus.emit(invalidatedSet)

    val tracker = database.tracker
    tracker.lock.lock()
    // The loop then works on a snapshot, so observers added or removed during these callbacks
    // don't change this pass.
    val observers = try {
        tracker.observers.values.toList()
    } finally {
        tracker.lock.unlock()
    }

    observers.forEach { entry ->
        if (entry.observer !is BroadcastObserver) {
            // Broadcast observers are skipped here.
            val affected: Set<String> = when {
                entry.names.isEmpty() -> emptySet()
                // A single watched name reuses entry.precomputed rather than building a new set
                // when any invalidated table matches it via t_2.j.
                entry.names.size == 1 ->
                    if (invalidatedSet.any { table -> t_2.j(table, entry.names[0]) }) {
                        entry.precomputed
                    } else {
                        emptySet()
                    }
                else -> buildSet {
                    for (table in invalidatedSet) {
                        for (name in entry.names) {
                            if (t_2.j(name, table)) {
                                add(name)
                                break
                            }
                        }
                    }
                }
            }
            if (affected.isNotEmpty()) {
                entry.observer.onInvalidated(affected)
            }
        }
    }
}
