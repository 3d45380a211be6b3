/*
 * Checks that inserting a UserMusic whose URI is already stored replaces the old row. The test
 * uses an in-memory Room AppDatabase and reads the table back with raw SQL.
 */
package app.usermusic

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.music.model.UserMusic
import com.zenrolio.timerplus.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserMusicDaoImplTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own empty in-memory
     * database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()

    @After
    fun close() = db.close()

    @Test
    fun insertingTheSameUriAgainReplacesTheRowUnderANewIndex() = runBlocking {
        val dao = db.alarmSettingsDao()
        // Index 0 is passed for each insert, yet the stored rows come out as 2 and 3, so the index
        // is assigned on insert.
        dao.insertUserMusic(UserMusic("Song", "content://song", 0))
        dao.insertUserMusic(UserMusic("Other", "content://other", 0))
        // Traced: Song gets 1 and Other gets 2; Song again removes row 1 and is stored under 3.
        dao.insertUserMusic(UserMusic("Song again", "content://song", 0))

        // Raw SQL skips the DAO's mapping; use closes the cursor, and the sequence ends at the
        // first null, once moveToNext finds no row.
        val rows = db.openHelper.readableDatabase.query("SELECT `index`, display_name FROM user_music ORDER BY `index`").use {
            generateSequence { if (it.moveToNext()) it.getInt(0) to it.getString(1) else null }.toList()
        }
        assertEquals(listOf(2 to "Other", 3 to "Song again"), rows)
    }
}
