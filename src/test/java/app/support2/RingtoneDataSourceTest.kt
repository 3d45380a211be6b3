/*
 * Checks how RingtoneDataSource names a sound picked by the user. A fake content provider under
 * the test.music authority answers every query with a _display_name column, and it adds a row only
 * for the path "bell". The test swaps PlatformSpecific.instance for one whose logger records
 * logUserActivity calls. It expects "bell" for the found file, and "Unknown" plus one logged
 * activity for the missing one. The previous instance is restored in finally.
 */
package app.support2

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.Event
import app.analytics.events.EventDispatcher
import app.compat.AnalyticsLogger
import device.AndroidPlatformSpecific
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import platform.PlatformSpecific

@RunWith(RobolectricTestRunner::class)
class RingtoneDataSourceTest {

    class MusicProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_display_name")).apply {
                // Any other path gets an empty cursor, not null. From "bell.old.mp3" the expected
                // name is "bell", cut at the first dot rather than the last.
                if (uri.lastPathSegment == "bell") addRow(arrayOf("bell.old.mp3"))
            }
        /**
         * The other provider operations do nothing, because the test only queries.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aUserSoundIsNamedAfterItsFileUpToTheFirstDotOrUnknown() = runBlocking {
        // Registers the provider under the test.music authority so content URIs with that
        // authority reach it.
        Robolectric.setupContentProvider(MusicProvider::class.java, "test.music")
        val activities = mutableListOf<String>()
        // The instance is global, so it is saved here and restored in finally; later tests see the
        // usual instance.
        val previous = PlatformSpecific.instance
        PlatformSpecific.instance = AndroidPlatformSpecific().apply {
            logger = object : EventDispatcher() {
                // Events are ignored; only user activities are recorded for the assertion.
                override fun onEvent(event: Event) {}
                override fun logUserActivity(activity: String) {
                    activities += activity
                }
            }
        }
        try {
            val dispatchers = UnconfinedDispatchers
            val source: RingtoneSource = RingtoneDataSource(ApplicationProvider.getApplicationContext<Context>(), dispatchers, AnalyticsLogger())

            assertEquals("bell", source.extractName(Uri.parse("content://test.music/bell")))
            assertEquals("Unknown", source.extractName(Uri.parse("content://test.music/gone")))
            // The missing sound logs exactly one activity, and that message includes the URI.
            assertEquals(listOf("No ringtone for uri: content://test.music/gone"), activities)
        } finally {
            PlatformSpecific.instance = previous
        }
    }
}
