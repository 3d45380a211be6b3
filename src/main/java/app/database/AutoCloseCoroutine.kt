/*
 * Returns a coroutine body that does its idle check and its close under AutoCloser's lock, reading
 * lastUsed and refCount and clearing database.
 */
package app.database

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for the auto-close timeout, then closes the database if it stayed idle and unreferenced.
internal fun autoCloseAfterTimeout(autoCloser: AutoCloser): suspend CoroutineScope.() -> Unit = {
    delay(autoCloser.autoCloseTimeout)
    synchronized(autoCloser.lock) {
        // Checked again after the delay: with a 10000 ms timeout and a last use 3000 ms ago, or
        // with any live reference, it returns without closing.
        if (SystemClock.uptimeMillis() - autoCloser.lastUsed.get() < autoCloser.autoCloseTimeout ||
            autoCloser.refCount.get() != 0
        ) {
            return@synchronized
        }
        val callback = autoCloser.onAutoCloseCallback
        if (callback == null) {
            throw IllegalStateException("onAutoCloseCallback is null but it should  have been set before use. Please file a bug against Room at: https://issuetracker.google.com/issues/new?component=413107&template=1096568")
        }
        // The callback runs before the database is closed.
        callback.invoke()
        val db = autoCloser.database
        if (db != null && db.isOpen()) {
            db.close()
        }
        // Cleared even when the database was already closed.
        autoCloser.database = null
    }
}
