/*
 * Supplies a ringtone's display name for a URI by handing itself to a RingtoneTitleLoader, which
 * takes the context and logger from it.
 */
package app.support2

import android.content.Context
import android.net.Uri
import app.compat.EventLogger
import kotlinx.coroutines.withContext

class RingtoneDataSource(
    val context: Context,
    private val dispatcherProvider: DispatcherProvider,
    val logger: EventLogger
) : RingtoneSource {
    /** The title query runs on the io dispatcher. */
    override suspend fun extractName(uri: Uri): String =
        withContext(dispatcherProvider.io) { RingtoneTitleLoader(this@RingtoneDataSource, uri).load() }
}
