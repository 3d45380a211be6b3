package app.data

import android.os.RemoteException
import android.util.Log

// Sends local invalidations to the remote service unless the client is stopped.
class BroadcastObserver(
    val db: AppDatabase2,
    tables: Array<String>,
) : InvalidationTracker.LocalObserver(tables) {

    override fun onInvalidated(tables: Set<String>) {
        // A stopped client drops invalidations without sending them.
        if (db.stopped.get()) return
        try {
            db.service?.broadcastInvalidation(
                db.clientId,
                tables.toTypedArray(),
            )
        } catch (e: RemoteException) {
            // Remote failures are only logged, so the other observers are still notified.
            Log.w("ROOM", "Cannot broadcast invalidation", e)
        }
    }
}
