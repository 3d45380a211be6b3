package app.settings2

import android.content.Context
import android.content.SharedPreferences
import app.R
import app.prefs.DefaultKeyProducer
import app.prefs.StringPrefDelegate
import settings.CachedApplicationSetting
import app.compat.PreferenceKeyFunction
import app.compat.Preferences
import app.support2.StringProvider
import kotlinx.coroutines.flow.Flow

/**
 * Preferences backed by the "settings" SharedPreferences file; each property is a delegate over
 * that file.
 */
class AlarmPreferences(private val context: Context, stringProvider: StringProvider) : Preferences {
	/**
	 * Although lazy, it is read by the delegates below while the object is built, so the file
	 * opens at construction.
	 */
	public val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences("settings", Context.MODE_PRIVATE) }

	override val isVibrationEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(9), true)
	override var alarmUri by StringPrefDelegate(PreferenceKeyFunction(10), sharedPreferences)
	/**
	 * The default name is resolved from a string resource once, at construction, not on each read.
	 */
	override val alarmName by CachedApplicationSetting.stringOf(sharedPreferences, stringProvider.getFormattedString(R.string.dialog_timer_alarm_spinner_custom), PreferenceKeyFunction(11))
	var isAskedAboutMiUiLockScreen by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(12))
	/**
	 * No key function is passed, so this key comes from booleanOf's default instead of a numbered
	 * PreferenceKeyFunction.
	 */
	var isAskedAboutMiUiPopup by CachedApplicationSetting.booleanOf(sharedPreferences)
	override var lastSelectedTabId by CachedApplicationSetting.intOf(0, sharedPreferences, PreferenceKeyFunction(13))
	/**
	 * Defaults to an empty string and is keyed by DefaultKeyProducer.
	 */
	var theme by CachedApplicationSetting.stringOf(sharedPreferences, "", DefaultKeyProducer)
	var isKeepScreenEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(14), true)
	var needConfirmStopwatchReset by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(15))
	override var needConfirmTimerDelete by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(16), true)
	override var isAlarmSoundEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(17), true)
	override val isAlarmVibrationEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(18), true)
	override val isAlarmCrescendoEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(19), false)
	override val isAlarmLoopEnabled by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(20), true)
	override val alarmDurationSeconds by CachedApplicationSetting.intOf(0, sharedPreferences, PreferenceKeyFunction(21))
	override val alarmStream by CachedApplicationSetting.stringOf(sharedPreferences, "ALARM", PreferenceKeyFunction(22))
	override var wasNewTimerEverStarted by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(23))
	override var isPickerVisible by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(24))
	override var isAppFirstLaunch by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(25), true)
	override var isBatteryOptNotificationShown by CachedApplicationSetting.booleanOf(sharedPreferences, PreferenceKeyFunction(26))

	/**
	 * Each call registers a new listener; the flow emits Unit only for changes to targetKey.
	 */
	public override fun observeTarget(targetKey: String): Flow<Unit> = PreferenceObserverCoroutine(this, targetKey).observe()
}
