/*
 * Runs the real main activity under the timer application and walks the settings flow end to end.
 * Settings are opened from the drawer and then the alarm sound screen; a file is picked in a faked
 * document picker, and the stored alarm name and URI and the row shown checked are verified. A
 * fake media provider supplies one system sound and one file, the media player shadow reports
 * every sound as playable, and the package manager gets a handler for the open-document intent.
 * Work that finishes off the main thread is awaited by polling: idling the main looper and
 * sleeping until the value appears or the tries run out. After each test the activity is torn down
 * and the application singletons are forgotten.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.settings.AlarmSoundSettingsFragment
import app.application.SingletonComponent
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.feature.settings.PreferencesFragment
import com.zenrolio.timerplus.start.HostSounds
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowContentResolver
import java.time.Duration

/**
 * The drawer's settings item opens the settings screen; its alarm item opens the alarm sound
 * screen, where a sound file the user picks becomes the alarm sound, stored and shown selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class SettingsScreenTest {

    /**
     * Lazy, so the controller is built inside the test after the shadows are set up, and tearDown
     * reaches that same controller.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        // Takes the activity down through pause, stop and destroy, then idles so its teardown work
        // runs before the singletons are forgotten.
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theSettingsItemOpensSettingsWhoseAlarmItemStoresAPickedSound() {
        // Lets the app schedule exact alarms on the emulated platform.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerApplication>()
        // One system sound, Beacon, and one user file, Rain; fileUri(0) below is Rain's URI.
        val sounds = HostSounds(listOf("Beacon"), listOf("Rain"))
        // The provider is attached with the media authority before it is registered, so it answers
        // media URIs.
        sounds.attachInfo(app, android.content.pm.ProviderInfo().apply { authority = "media" })
        ShadowContentResolver.registerProviderInternal("media", sounds)
        // The device's media player opens any sound (an unplayable file leaves the user's music).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0) }
        // The device has a file picker for sound files.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("audio/*"),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.documentsui"; name = "PickActivity" }
            }
        )
        val activity = screen.setup().get()
        // Goes through the drawer as a user would, using the shared openSettings helper.
        val settings = activity.openSettings()
        val preferences = settings.childFragmentManager.fragments.filterIsInstance<PreferencesFragment>().single()
        // Clicks the alarm preference through the tree-click handler directly; the idle lets the
        // child fragment transaction commit.
        preferences.onPreferenceTreeClick(preferences.findPreference("KEY_ALARM")!!)
        idle(2)
        val alarmSound = settings.childFragmentManager.fragments.filterIsInstance<AlarmSoundSettingsFragment>().single()

        // The user picks a file in the system's file picker, which grants read access.
        alarmSound.ringtonePicker.launch(Unit)
        idle(1)
        // The picker launch is captured instead of run, and a result is fed back carrying Rain's
        // URI and a read grant.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(sounds.fileUri(0)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        idle(2)

        // The singleton component gives access to the preferences that the sound screen writes.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        // The file's title is read off the main thread.
        repeat(50) {
            if (component.preferences().alarmName != "Rain") {
                idle(1)
                Thread.sleep(20)
            }
        }
        assertEquals("Rain", component.preferences().alarmName)
        assertEquals(sounds.fileUri(0).toString(), component.preferences().alarmUri)
        // The sound screen's root view is its row list.
        val list = alarmSound.requireView() as RecyclerView
        // The row list follows the stored user music, which the database updates on its own threads.
        fun selectedRows(): List<String> {
            // Measuring and laying out at a 4000-pixel height makes the list create its rows so
            // they can be read.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .filter { it.findViewById<android.view.View>(R.id.check)?.visibility == android.view.View.VISIBLE }
                .map { it.findViewById<TextView>(R.id.ringtone_name)!!.text.toString() }
        }
        var selected = selectedRows()
        // Waits up to 20 seconds of wall time for the checked rows to be exactly Rain.
        val end = System.currentTimeMillis() + 20_000
        while (selected != listOf("Rain") && System.currentTimeMillis() < end) {
            idle(1)
            Thread.sleep(20)
            selected = selectedRows()
        }
        assertEquals(listOf("Rain"), selected)
    }
}
