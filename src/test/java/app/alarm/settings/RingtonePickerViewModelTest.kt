/*
 * Checks the ringtone picker's list against a Room database held in memory, with the view model
 * built from concrete collaborators. UnconfinedDispatchers runs their coroutines on the calling
 * thread, but Room still delivers query results on its own thread. awaitRow therefore alternates
 * idling the main looper with short real sleeps. The single test sees the default sound alone,
 * then stores a user sound, selects it and previews it. The database is closed after the test.
 */
package app.alarm.settings

import android.app.Application
import app.support2.UnconfinedDispatchers
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.NotificationManagerHolder
import app.alarm.sound2.TimedRingtonePlayer
import app.compat.EventLogger
import app.analytics.EventBuilder
import app.flow.UserMusicInserter
import app.flow.UserMusicRepository
import app.flow.UserMusicSaver
import app.flow.UserMusicObserver
import app.settings2.AlarmPreferences
import app.support2.RingtoneDataSource
import app.support2.StringResourceProvider
import app.usermusic.data.LabelMapper
import com.zenrolio.timerplus.database.AppDatabase
import flow.collect.FavoriteMapper
import flow.collect.UserMusicRepository as FavoriteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import usermusic.UserMusic

@RunWith(RobolectricTestRunner::class)
class RingtonePickerViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A fresh in-memory database for each test instance, so stored music never carries over.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val dispatchers = UnconfinedDispatchers

    @After
    fun close() = db.close()

    @Test
    fun theDefaultSoundLeadsTheListAndAChosenSoundIsStoredSelectedAndPreviewed() = runBlocking {
        // The alias keeps apart the two classes named UserMusicRepository. This one, over the Room
        // DAO, is the store shared by every saver, reader and inserter below, so a save through
        // one is seen by the view model's observer.
        val store = FavoriteRepository(db.alarmSettingsDao(), dispatchers, FavoriteMapper())
        // Registers media info for the Alpha URI with the shadow media player, so the preview at
        // the end has media to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("content://music/alpha")), ShadowMediaPlayer.MediaInfo())
        val preferences = AlarmPreferences(context, StringResourceProvider(context))
        // One preferences instance is shared by the player and the view model, so the selection
        // the view model stores is what the assertions read back.
        val player = TimedRingtonePlayer(preferences, NotificationManagerHolder(context))
        val viewModel = RingtonePickerViewModel(
            context,
            RingtoneDataSource(context, dispatchers, object : EventLogger {
                // A logger that drops every event.
                override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {}
            }),
            UserMusicSaver(store, dispatchers, LabelMapper()),
            UserMusicObserver(context, UserMusicRepository(store, dispatchers, LabelMapper()), UserMusicInserter(store, dispatchers, LabelMapper())),
            preferences,
            player,
            dispatchers,
            StringResourceProvider(context)
        )
        // The stored music arrives from Room's query thread; the list is built on the main looper.
        fun awaitRow(name: String) = repeat(100) {
            // Up to 100 rounds, each of which idles the main looper and, while the row is still
            // missing, sleeps 20 ms, about two real seconds at most. It never fails by itself; the
            // assertions after it do.
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.ringtonesFlow.value.none { it.name == name }) Thread.sleep(20)
        }
        // With no music of the user's, the list still offers the default sound.
        awaitRow("Default alarm sound")
        assertEquals(listOf("Default alarm sound"), viewModel.ringtonesFlow.value.map { it.name })

        // Saved through a separate saver over the same store, so the view model learns of it only
        // through the database.
        UserMusicSaver(store, dispatchers, LabelMapper()).save(UserMusic("Alpha", "content://music/alpha", 0))
        awaitRow("Alpha")
        val items = viewModel.ringtonesFlow.value
        assertEquals("Default alarm sound", items[0].name)
        // The default stays selected because nothing has been chosen yet.
        assertTrue(items[0].isSelected)
        val alpha = items.first { it.name == "Alpha" }

        // Selecting writes both the URI and the name to the preferences and moves the selection in
        // the list. The filter below keeps the two rows in list order, default then Alpha.
        viewModel.selectSound(alpha.sound)
        assertEquals("content://music/alpha", preferences.alarmUri)
        assertEquals("Alpha", preferences.alarmName)
        assertEquals(listOf(false, true), viewModel.ringtonesFlow.value.filter { it.name in setOf("Default alarm sound", "Alpha") }.map { it.isSelected })

        viewModel.playByName("Alpha")
        shadowOf(Looper.getMainLooper()).idle()
        // After one idle of the main looper, the UI state reads true for the started preview.
        assertTrue(viewModel.uiStateFlow.value)
    }
}
