/*
 * Runs the main activity's one-time setup. It applies the screen and volume preferences to the
 * window, may prompt for MIUI pop-up permissions or open the debug menu, and then wires the view
 * models' flows to the activity. Navigation, commands, snackbar messages, purchase events and
 * toggle events are each collected in the activity's lifecycleScope, most of them only while the
 * activity is at least started. firstStart is cleared first, and the two startup handlers are
 * attached to the lifecycle last.
 */
package com.zenrolio.timerplus.ui.main

import android.content.Intent
import android.media.AudioManager
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.settings2.SnackbarMessage
import app.util.timed.TimedValue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import app.alarm.sound.VolumeLevel
import app.settings2.AlarmPreferences
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.debug.DebugMenuActivity
import config.FontLoader
import common.observeLifecycle
import common.observeLifecycleStart
import app.events.AppEvents
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import subscription.ui.PurchaseEvent
import throttle.sample.ThrottleCollectLambda
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class MainActivitySetup(private val activity: MainActivity) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        // Cleared before any later step can throw, so it is already false even if setup fails
        // partway.
        activity.firstStart = false

        // The cast throws ClassCastException if the injected preferences are not AlarmPreferences.
        val prefs = activity.preferences as AlarmPreferences
        val keepScreenOn = prefs.keepScreenOn
        val window = activity.window
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // valueOf throws IllegalArgumentException when the stored name matches no VolumeLevel
        // constant. For example, "MEDIA" maps to STREAM_MUSIC.
        val audioStream = when (VolumeLevel.valueOf(activity.preferences.alarmStream)) {
            VolumeLevel.ALARM -> AudioManager.STREAM_ALARM
            VolumeLevel.MEDIA -> AudioManager.STREAM_MUSIC
            VolumeLevel.SYSTEM -> AudioManager.STREAM_SYSTEM
        }
        // With this set, the hardware volume keys adjust the chosen stream while the activity is
        // in front.
        activity.volumeControlStream = audioStream
        
        val preferences = activity.preferences
        // The MIUI version property is missing or empty on other devices
        val miuiVersion = runCatching {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure, including a result that is not a String, becomes null through runCatching.
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, "ro.miui.ui.version.name") as String
        }.getOrNull()
        // Each dialog appears only while its own flag is still false, so both can show on the same
        // start.
        if (!miuiVersion.isNullOrEmpty() && FontLoader.showMiuiPermissionPrompts) {
            val compatPrefs = preferences as AlarmPreferences
            if (!compatPrefs.backgroundPopup) {
                FontLoader.showDialog(activity, R.string.miui_background_popup_permission_message) {
                    openMiuiPermissions(compatPrefs, backgroundPopup = true)
                }
            }
            if (!compatPrefs.lockScreenPopup) {
                FontLoader.showDialog(activity, R.string.miui_lockscreen_popup_permission_message) {
                    openMiuiPermissions(compatPrefs, backgroundPopup = false)
                }
            }
        }

        // On debug builds, every run of this setup opens the debug menu on top of the main screen.
        if (FontLoader.isDebugBuild) {
            val debug = Intent(activity, DebugMenuActivity::class.java)
            activity.startActivity(debug)
        }
        
        val navFlow = activity.settingsViewModel.value.navigationFlow.onEach(activity::goToDestination)
        // launchWhenStarted suspends collection while the activity is below STARTED, so
        // destinations are applied only to a started activity.
        activity.lifecycleScope.launchWhenStarted { navFlow.collect() }

        // Commands from both view models reach one handler, interleaved in the order they arrive.
        val eventFlow = merge(
            activity.mainViewModel.commandFlow,
            activity.promoViewModel.eventFlow
        ).onEach(activity::onHandleCommand)

        activity.lifecycleScope.launchWhenStarted { eventFlow.collect() }

        // conflate keeps only the latest message when the collector is slow. distinctUntilChanged
        // then drops repeats as judged by the comparator. (MappedFlow, TimestampingFlow,
        // ValueComparator and ViewStateLambda run here as plain lambdas.)
        val appBarState = flow<SnackbarMessage?> {
            flow<TimedValue<Any?>> {
                activity.mainViewModel.snackbarMessages.conflate().collect(TimestampingCollector(this, TimeUnit.MILLISECONDS))
            }.distinctUntilChanged { old, new -> old.value == new.value }
                .collect(PreferenceValueMapper(this))
        }.onEach { if (it == null) lastSnackbar?.get()?.dismiss() }
        // Nulls only dismiss the last snackbar in the onEach above and are filtered out here. Each
        // non-null message is shown by SnackbarMessageCollector.
        val collectingFlow = appBarState.filterNotNull().onEach(SnackbarMessageCollector(activity))
        // flowWithLifecycle cancels collection below STARTED and collects the whole chain again
        // from the start on the next start.
        collectingFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).launchIn(activity.lifecycleScope)


        // Repeated purchase events within 700 ms are throttled
        val dialogFlow = flow<Any?>(ThrottleCollectLambda(AppEvents.events.filterIsInstance<PurchaseEvent>(), 700L))
            .filterIsInstance<PurchaseEvent>()
            .onEach(ShowInfoDialogCollector(activity))
        activity.lifecycleScope.launchWhenStarted { dialogFlow.collect() }

        // Each toggle refreshes the drawer's battery-optimization item; the value itself is not read.
        val activityFlow = activity.mainViewModel.toggleEvents.onEach { activity.updateThemeIcon() }

        val scope = activity.lifecycleScope
        // launchWhenCreated keeps collecting toggle events even while the activity is only
        // created, unlike the started-only collectors above.
        scope.launchWhenCreated { activityFlow.collect() }

        activity.lifecycle.observeLifecycle(onStart = StartupActionHandler(activity, 2))

        activity.lifecycle.observeLifecycleStart(StartupActionHandler(activity, 3))
    }

    /**
     * MIUI keeps its pop-up permissions on its own permission screen; the prompt is remembered as
     * answered once the user goes there.
     */
    private fun openMiuiPermissions(prefs: AlarmPreferences, backgroundPopup: Boolean) {
        // The flag is saved before the intent is tried, so the prompt does not return even if the
        // editor fails to open.
        if (backgroundPopup) prefs.backgroundPopup = true else prefs.lockScreenPopup = true
        // runCatching swallows any launch failure, such as ActivityNotFoundException on a device
        // where nothing handles this action.
        runCatching {
            activity.startActivity(
                Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", activity.packageName)
            )
        }
    }
}
