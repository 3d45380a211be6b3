/*
 * Wires the user-music chain over an in-memory Room database: a saver writes entries, and an
 * observer lists playable ones and removes unplayable ones. Only the URIs registered with
 * ShadowMediaPlayer can be played, so of the three saved entries the "gone" one is dropped. The
 * observer's first emission lists the survivors sorted by display name, while the store keeps them
 * in save order.
 */
package app.flow

import android.content.Context
import app.support2.UnconfinedDispatchers
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.usermusic.data.LabelMapper
import app.widget.RingtoneEntry
import com.zenrolio.timerplus.database.AppDatabase
import flow.collect.FavoriteMapper
import flow.collect.UserMusicRepository as FavoriteRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import usermusic.UserMusic

@RunWith(RobolectricTestRunner::class)
class UserMusicObserverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test instance gets a fresh in-memory database, closed after the test.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val dispatchers = UnconfinedDispatchers

    @After
    fun close() = db.close()

    @Test
    fun savedMusicIsListedSortedAndUnplayableMusicIsDeleted() = runBlocking {
        // The graph's wiring (ServiceFactory 50-55): DAO -> data store -> use cases -> observer.
        val store = FavoriteRepository(db.alarmSettingsDao(), dispatchers, FavoriteMapper())
        val saver = UserMusicSaver(store, dispatchers, LabelMapper())
        val observer = UserMusicObserver(
            context,
            UserMusicRepository(store, dispatchers, LabelMapper()),
            UserMusicInserter(store, dispatchers, LabelMapper())
        )
        for (uri in listOf("content://music/beta", "content://music/alpha")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo())
        }
        saver.save(UserMusic("Beta", "content://music/beta", 0))
        saver.save(UserMusic("Gone", "content://music/gone", 0))
        saver.save(UserMusic("Alpha", "content://music/alpha", 0))

        // Only the first emission is taken, which completes the flow collection and lets
        // runBlocking return.
        val entries = observer.observe().first()

        // Alpha sorts before Beta. Only the first two entries are compared.
        assertEquals(
            listOf(RingtoneEntry("Alpha", "content://music/alpha"), RingtoneEntry("Beta", "content://music/beta")),
            entries.take(2)
        )
        // The store keeps the save order, Beta then Alpha. Gone was deleted because it cannot be
        // played.
        assertEquals(listOf("Beta", "Alpha"), store.observeAll().first().map { it.displayName })
    }
}
