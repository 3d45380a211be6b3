/*
 * Stores the app's settings in the private "settings" SharedPreferences file, each exposed as a
 * property whose delegate reads and writes one key with the default given in its constructor. The
 * delegates receive the SharedPreferences object itself while the class is being built, so the
 * lazy file is opened at construction. observeTarget turns changes to one key into a Flow.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import app.prefs.BooleanPrefDelegate
import app.prefs.IntPrefDelegate
import app.prefs.StringPrefDelegate
import app.compat.Preferences
import app.support2.StringProvider
import com.zenrolio.timerplus.R
import kotlinx.coroutines.flow.Flow

class AlarmPreferences(private val context: Context, stringProvider: StringProvider) : Preferences {
	/**
	 * Must stay declared above every delegate, because each delegate reads this property during
	 * initialization and a lazy declared later would not be initialized yet.
	 */
	public val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences("settings", Context.MODE_PRIVATE) }

	override val isVibrationEnabled by BooleanPrefDelegate(sharedPreferences, { "vibration_on" }, true)
	override var alarmUri by StringPrefDelegate({ "SELECTED_SOUND" }, sharedPreferences)
	/**
	 * The default name is resolved from the string resource once, when the object is built, and is
	 * not looked up again afterwards.
	 */
	override var alarmName by StringDefaultPrefDelegate(sharedPreferences, stringProvider.getFormattedString(R.string.dialog_timer_alarm_spinner_custom), { "SELECTED_SOUND_NAME" })
	var isAskedAboutMiUiLockScreen by BooleanPrefDelegate(sharedPreferences, { "asked_about_miui_lockscreen" }, false)
	var isAskedAboutMiUiPopup by BooleanPrefDelegate(sharedPreferences, DefaultKeyProducer, false)
	override var lastSelectedTabId by IntPrefDelegate(0, sharedPreferences, { "last_selected_tab" })
	var theme by StringDefaultPrefDelegate(sharedPreferences, "", DefaultKeyProducer)
	var isKeepScreenEnabled by BooleanPrefDelegate(sharedPreferences, { "KEY_KEEP_SCREEN_ON" }, true)
	var needConfirmStopwatchReset by BooleanPrefDelegate(sharedPreferences, { "KEY_CONFIRM_STOPWATCH_RESET" }, false)
	override var needConfirmTimerDelete by BooleanPrefDelegate(sharedPreferences, { "KEY_CONFIRM_TIMER_DELETE" }, true)
	override var isAlarmSoundEnabled by BooleanPrefDelegate(sharedPreferences, { "KEY_ALARM_ENABLED" }, true)
	override var isAlarmVibrationEnabled by BooleanPrefDelegate(sharedPreferences, { "KEY_ALARM_VIBRATION" }, true)
	override var isAlarmCrescendoEnabled by BooleanPrefDelegate(sharedPreferences, { "KEY_ALARM_CRESCENDO" }, false)
	override var isAlarmLoopEnabled by BooleanPrefDelegate(sharedPreferences, { "KEY_ALARM_LOOP" }, true)
	override var alarmDurationSeconds by IntPrefDelegate(0, sharedPreferences, { "KEY_ALARM_DURATION" })
	override var alarmStream by StringDefaultPrefDelegate(sharedPreferences, "ALARM", { "KEY_ALARM_STREAM" })
	override var wasNewTimerEverStarted by BooleanPrefDelegate(sharedPreferences, { "KEY_WAS_TIMER_STARTED" }, false)
	override var isPickerVisible by BooleanPrefDelegate(sharedPreferences, { "IS_PICKER_VISIBLE" }, false)
	override var isAppFirstLaunch by BooleanPrefDelegate(sharedPreferences, { "IS_APP_FIRST_LAUNCH" }, true)
	override var isBatteryOptNotificationShown by BooleanPrefDelegate(sharedPreferences, { "IS_BATTERY_OPT_NOTIFICATION_SHOWN" }, false)
	// The main screen's settings: keep the screen on, and whether each MIUI pop-up permission
	// prompt was answered.
	val keepScreenOn by BooleanPrefDelegate(sharedPreferences, { "KEY_KEEP_SCREEN_ON" }, true)
	var backgroundPopup by BooleanPrefDelegate(sharedPreferences, { "KEY_MIUI_BACKGROUND_POPUP" }, false)
	var lockScreenPopup by BooleanPrefDelegate(sharedPreferences, { "KEY_MIUI_LOCKSCREEN_POPUP" }, false)

	/**
	 * The returned Flow is cold: the listener is registered only when collection starts and
	 * removed when it stops, and it emits Unit rather than the new value.
	 */
	public override fun observeTarget(targetKey: String): Flow<Unit> = PreferenceObserverCoroutine(this, targetKey).observe()
}
