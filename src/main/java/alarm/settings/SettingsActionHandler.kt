/*
 * Handles one-argument callbacks from the alarm settings screen, chosen by kind, by casting the
 * argument to the type that kind expects. The switch kinds take a Boolean, give brief haptic
 * feedback and write a timer model whose alarm settings have one flag changed. The other kinds
 * show the native ad, handle back, or preview and pick a ringtone.
 */
package alarm.settings

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import app.ads.AdPlacement
import app.notifications2.TimerEventLogger
import settings.list.RingtoneItem

class SettingsActionHandler(private val fragment: AlarmSettingsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val enabled = p0 as Boolean
                fragment.hapticFeedback.vibrateBriefly()
                val viewModel = fragment.viewModel
                val model = viewModel.model
                // With no alarm settings the safe call yields null, so the model is written back
                // with no alarm settings and the switch has no effect.
                viewModel.setTimerModel(model.withAlarmSettings(model.alarmSettings?.copy(vibrationEnabled = enabled)))
            }
            1 -> {
                val enabled = p0 as Boolean
                fragment.hapticFeedback.vibrateBriefly()
                val viewModel = fragment.viewModel
                val model = viewModel.model
                viewModel.setTimerModel(model.withAlarmSettings(model.alarmSettings?.copy(loopEnabled = enabled)))
            }
            2 -> {
                val enabled = p0 as Boolean
                fragment.hapticFeedback.vibrateBriefly()
                val viewModel = fragment.viewModel
                val model = viewModel.model
                viewModel.setTimerModel(model.withAlarmSettings(model.alarmSettings?.copy(flashEnabled = enabled)))
            }
            3 -> {
                // The cast only checks the argument's type; the owner itself is not used.
                p0 as LifecycleOwner
                fragment.viewModel.nativeAdController.showAd(AdPlacement.INDIVIDUAL_ALARM)
            }
            4 -> {
                val callback = p0 as OnBackPressedCallback
                // The callback is disabled before onBackPressed, so the dispatcher falls through
                // to default back handling instead of calling this callback again.
                callback.isEnabled = false
                fragment.viewModel.requestAds()
                fragment.activity?.onBackPressed()
                // With no timer model yet, back still navigates but no save event is logged.
                val model = fragment.viewModel.timerModel.value ?: return
                fragment.logger.logEvent("TimerIndividualAlarmDialogSave", TimerEventLogger(model, 2))
            }
            5 -> {
                val item = p0 as RingtoneItem
                fragment.hapticFeedback.vibrateBriefly()
                // The preview plays item.sound, while item.uri becomes the stored alarm sound.
                fragment.viewModel.previewSound(item.sound)
                fragment.viewModel.setAlarmSound(item.uri)
            }
            6 -> {
                val enabled = p0 as Boolean
                fragment.hapticFeedback.vibrateBriefly()
                val viewModel = fragment.viewModel
                // Turning the alarm on builds fresh settings from the resolver. Turning it off
                // stores null, and the ringtone list then shows no rows.
                val settings = if (enabled) {
                    viewModel.alarmSettingsResolver.resolve()
                } else {
                    null
                }
                viewModel.setTimerModel(viewModel.model.withAlarmSettings(settings))
            }
            else -> {
                val enabled = p0 as Boolean
                fragment.hapticFeedback.vibrateBriefly()
                val viewModel = fragment.viewModel
                val model = viewModel.model
                viewModel.setTimerModel(model.withAlarmSettings(model.alarmSettings?.copy(soundEnabled = enabled)))
            }
        }
    }
}
