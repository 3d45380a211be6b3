/*
 * Reads whether write-ahead logging is enabled, shared through the companion INSTANCE.
 */
package app.database

import app.data.model.SqliteDatabase

class WalEnabledProperty() {
    fun get(receiver: SqliteDatabase): Boolean {
        return receiver.isWriteAheadLoggingEnabled
    }

    companion object {
        val INSTANCE: WalEnabledProperty = WalEnabledProperty()
    }
}
