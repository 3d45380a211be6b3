/*
 * Keeps a StateFlow of the current silence reason fresh by recomputing it whenever something that
 * could affect alarm audibility changes. Content observers on volume and default-alarm settings,
 * receivers for interruption-filter and ringer-mode broadcasts, and preference flows all call
 * emitChange. That call drops a signal into a conflated channel, and silenceReason evaluates once
 * on start and again for each signal. The constructor registers every source, so it must run on a
 * thread with a Looper.
 */
package app.settings2

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.compat.Preferences
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.ChangeSource
import app.support2.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class VolumeChangeMonitor(
	val context: Context,
	val preferences: Preferences,
	private val dispatchers: DispatcherProvider,
	val appForegroundStateMonitor: AppForegroundMonitor
) : ChangeSource, VolumeChangeListener {

	/**
	 * SupervisorJob keeps one failing preference collector from cancelling the others or the
	 * shared flow. This scope is declared before silenceReason and init because both use it.
	 */
	private val scope = CoroutineScope(dispatchers.mainImmediate + SupervisorJob())

	val notificationManager: NotificationManager =
		ContextCompat.getSystemService(context, NotificationManager::class.java)
			?: error("The service NotificationManager could not be retrieved.")
	val audioManager: AudioManager =
		ContextCompat.getSystemService(context, AudioManager::class.java)
			?: error("The service AudioManager could not be retrieved.")

	/**
	 * Conflated: a burst of changes between two evaluations collapses into one pending signal, and
	 * trySend never waits for room.
	 */
	private val changeEvents = Channel<Unit>(Channel.CONFLATED)

	override fun emitChange() {
		changeEvents.trySend(Unit)
	}

	/**
	 * The non-null assertion throws if the monitor is built on a thread without a Looper.
	 */
	private inner class SettingsObserver : ContentObserver(
		Handler(
			Looper.myLooper()!!
		)
	) {
		override fun onChange(selfChange: Boolean) {
			emitChange()
		}
	}

	private inner class InterruptionFilterReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent?) {
			emitChange()
		}
	}

	private inner class RingerModeReceiver : BroadcastReceiver() {

		private val audioManager =
			ContextCompat.getSystemService(context, AudioManager::class.java)
				?: error("The service AudioManager could not be retrieved.")

		/**
		 * Seeded at construction, so only a real change from the last seen mode triggers
		 * emitChange, and repeated broadcasts with the same mode are ignored.
		 */
		private var lastRingerMode = audioManager.ringerMode

		override fun onReceive(context: Context, intent: Intent?) {
			val newRingerMode = audioManager.ringerMode
			if (newRingerMode != lastRingerMode) {
				lastRingerMode = newRingerMode
				emitChange()
			}
		}
	}

	// Re-evaluates the silence reason initially and after every change event
	override val silenceReason: StateFlow<AdController?> =
		flow {
			// Evaluates once before waiting, so a new collector gets a current value.
			// WhileSubscribed with zero timeouts stops this loop when the last collector leaves
			// and resets the cached value to null, and the next collector restarts it here.
			emit(silenceReasonCoroutine())
			// The loop consumes the shared channel, so a signal sent while nobody collects stays
			// pending and causes one extra evaluation after restart.
			for (event in changeEvents) {
				emit(silenceReasonCoroutine())
			}
		}.stateIn(
			scope = scope,
			started = SharingStarted.WhileSubscribed(
				stopTimeoutMillis = 0L,
				replayExpirationMillis = 0L
			),
			initialValue = null
		)

	init {

		val contentResolver = context.contentResolver

		val observer = SettingsObserver()

		// notifyForDescendants is false, so only changes to these exact setting URIs fire the
		// observer.
		contentResolver.registerContentObserver(alarmVolumeUri, false, observer)

		contentResolver.registerContentObserver(musicVolumeUri, false, observer)

		contentResolver.registerContentObserver(systemVolumeUri, false, observer)

		contentResolver.registerContentObserver(ringVolumeUri, false, observer)

		contentResolver.registerContentObserver(notificationVolumeUri, false, observer)

		contentResolver.registerContentObserver(voiceVolumeUri, false, observer)

		contentResolver.registerContentObserver(
			Settings.System.DEFAULT_ALARM_ALERT_URI,
			false,
			observer
		)

		context.registerReceiver(
			InterruptionFilterReceiver(),
			IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED)
		)

		context.registerReceiver(
			RingerModeReceiver(),
			IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)
		)

		// These keys are observed by name; any emission from them schedules a re-evaluation.
		preferences.observeTarget("KEY_ALARM_STREAM").onEach { emitChange() }.launchIn(scope)
		preferences.observeTarget("KEY_ALARM_ENABLED").onEach { emitChange() }.launchIn(scope)
		preferences.observeTarget("SELECTED_SOUND").onEach { emitChange() }.launchIn(scope)
	}

	companion object {
		/**
		 * Each URI is Settings.System.CONTENT_URI plus a per-stream speaker volume setting name,
		 * so a volume change on any of these streams re-runs the checks.
		 */
		private val alarmVolumeUri: Uri = Uri.withAppendedPath(
			Settings.System.CONTENT_URI, "volume_alarm_speaker"
		)
		private val musicVolumeUri: Uri = Uri.withAppendedPath(
			Settings.System.CONTENT_URI, "volume_music_speaker"
		)
		private val notificationVolumeUri: Uri = Uri.withAppendedPath(
			Settings.System.CONTENT_URI, "volume_notification_speaker"
		)
		private val systemVolumeUri: Uri =
			Uri.withAppendedPath(Settings.System.CONTENT_URI, "volume_system_speaker")
		private val ringVolumeUri: Uri =
			Uri.withAppendedPath(Settings.System.CONTENT_URI, "volume_ring_speaker")
		private val voiceVolumeUri: Uri =
			Uri.withAppendedPath(Settings.System.CONTENT_URI, "volume_voice_speaker")
	}


}
