/*
 * Saves one timer named Tea into the in-memory store. It then asks TimerNamesFetcher for SIMPLE
 * timer names, with a StringsHolder that reads the app's real string resources. The expected list
 * starts with the stored name, continues with the numbered presets "Timer 1", "Timer 2" and so on,
 * and ends with "Timer 100".
 */
package app.support2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.timer.InMemoryTimerDataStore
import app.timer.TimerNamesFetcher
import app.timer.TimerSaver
import app.timer5.TimerModel
import app.timer5.TimerType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper

@RunWith(RobolectricTestRunner::class)
class StringsHolderTest {
    private val dispatchers = UnconfinedDispatchers

    @Test
    fun timerNamesAreTheStoredNamesThenNumberedPresets() = runBlocking {
        val store = InMemoryTimerDataStore()
        val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
        // The stored timer has id 1 and the name Tea.
        TimerSaver(store, dispatchers, mapper).saveTimer(TimerModel.defaultTimer.copy(id = 1, name = "Tea"))
        // As ServiceFactory builds it (57): the presets come from the app's string resources.
        val strings = StringsHolder(StringResourceProvider(ApplicationProvider.getApplicationContext<Context>()))

        val names = TimerNamesFetcher(store, strings, dispatchers).fetchTimerNames(TimerType.SIMPLE)

        // The stored name comes before the numbered presets.
        assertEquals(listOf("Tea", "Timer 1", "Timer 2"), names.take(3))
        assertEquals("Timer 100", names.last())
    }
}
