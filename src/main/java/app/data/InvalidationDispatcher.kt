package app.data

import util.FontLoader

// Hands the invalidated table names to the notifier on the database's scope.
class InvalidationDispatcher(
    val db: AppDatabase2,
) : TableObserver() {
    override fun notifyTables(tables: Array<String>) {
        // InvalidationNotifier suspends, so this non-suspending override cannot call it directly.
        FontLoader.launch(db.scope, null, { InvalidationNotifier(tables, db) }, 3)
    }
}
