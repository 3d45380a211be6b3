/*
 * Handles a fragment result by an integer kind, casting the held fragment to the type that kind
 * expects and updating its view model or state. Every branch returns Unit except the last, which
 * returns whatever StopwatchPreferencesFragment.handleResult returns. A kind that does not match
 * the fragment's real type fails with a ClassCastException.
 */
package stopwatch

import alarmduration.AlarmDurationFragment
import analytics.logEvent
import android.os.Build
import android.os.Bundle
import base.BaseFragment
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import extensions.BundleSerializables
import java.io.Serializable
import app.theme.ThemeMode
import themes.ModernDarkTheme
import themes.ModernLightTheme
import themes.PlusDarkTheme
import themes.PlusLightTheme
import themes.ThemesFragment
import app.timer5.TimerModel
import app.timer5.TimerType
import alarmsound.TimerEditFragment
import timerfull.ResultReceived
import app.timer3.TimerFullFragment

class FragmentResultCallbacks(
    private val fragment: BaseFragment,
    private val kind: Int,
) : (String, Bundle) -> Any {

    // The kind selects which fragment's result is handled.
    override fun invoke(requestKey: String, bundle: Bundle): Any {
        when (kind) {
            0 -> {
                (fragment as StopwatchFragment).viewModel.commands.send(BottomSheetTransitionToFront)
                return Unit
            }
            1 -> {
                // On API 33 and above a helper reads the theme; older versions use untyped
                // getSerializable with a safe cast, so a value of the wrong type becomes null.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    BundleSerializables.getSelectedTheme(bundle)
                } else {
                    bundle.getSerializable("KEY_SELECTED_THEME") as? ThemeMode
                }
                // A missing or mistyped theme fails here instead of leaving the selection
                // unchanged.
                if (serializable == null) {
                    throw IllegalStateException("Bundle does not contain a serializable value with the key: KEY_SELECTED_THEME.")
                }
                val themeMode = serializable as ThemeMode
                val themesFragment = fragment as ThemesFragment
                // Mapping is by ordinal, so ThemeMode's constant order must match these themes;
                // for example, ordinal 2 selects ModernLightTheme, and any fifth constant throws.
                themesFragment.selectedTheme = when (themeMode.ordinal) {
                    0 -> PlusLightTheme
                    1 -> PlusDarkTheme
                    2 -> ModernLightTheme
                    3 -> ModernDarkTheme
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                val timerEditFragment = fragment as TimerEditFragment
                val viewModel = timerEditFragment.viewModel
                viewModel.updateTimer(viewModel.initialTimer)
                // The type is read after restoring the initial timer; a null state value makes
                // checkNotNull throw.
                val timer: TimerModel = checkNotNull(timerEditFragment.viewModel.timerModel.state.value)
                if (timer.type == TimerType.INTERVAL) {
                    timerEditFragment.logger.logEvent("EditScreenIntervalTimerReset")
                } else {
                    timerEditFragment.logger.logEvent("EditScreenSimpleTimerReset")
                }
                return Unit
            }
            3 -> {
                // Bundle.getInt returns 0 when the key is absent; an index outside alarmDurations
                // throws.
                val checkedIndex = bundle.getInt("BUNDLE_CHECKED_INDEX")
                val durationFragment = fragment as AlarmDurationFragment
                val viewModel = durationFragment.viewModel
                val duration = durationFragment.alarmDurations[checkedIndex].value
                val timer = viewModel.timer
                // If the timer has no alarm, withAlarm receives null instead of a copy with the
                // new duration.
                viewModel.updateTimer(timer.withAlarm(timer.alarm?.copy(duration = duration)))
                return Unit
            }
            4 -> {
                (fragment as TimerFullFragment).viewModel.events.send(ResultReceived)
                return Unit
            }
            else -> return StopwatchPreferencesFragment.handleResult(
                fragment as StopwatchPreferencesFragment,
                requestKey,
                bundle,
            )
        }
    }
}
