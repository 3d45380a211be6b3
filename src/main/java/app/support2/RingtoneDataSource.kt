package app.support2

import android.content.Context
import app.compat.EventLogger

/**
 * Context and logger are public so RingtoneTitleLoader can read them.
 */
class RingtoneDataSource(
    val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    val logger: EventLogger
) : RingtoneTitleProvider
