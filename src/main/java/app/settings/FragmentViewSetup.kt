/*
 * A function object with the same parameters as FragmentManager's onFragmentViewCreated callback.
 * It picks its header logic by type: 0 treats the owner as a SettingsFragment, and any other value
 * treats it as a TimerEditFragment. For each recognized child fragment it builds a HeaderState,
 * then sets the title text from its title resource and the back button or icon image from its icon
 * resource. Any other child fragment leaves the header unchanged.
 */
package app.settings

import alarm.settings.AlarmSettingsFragment
import alarmsound.TimerEditFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.alarm.settings.AlarmSoundSettingsFragment
import app.header.HeaderState
import app.timer.ui2.BaseSharedAxisFragment
import com.zenrolio.timerplus.feature.settings.PreferencesFragment
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment

// Updates the screen header whenever a child fragment's view is created.
class FragmentViewSetup(
    val owner: BaseSharedAxisFragment,
    val type: Int,
) : (FragmentManager, Fragment, View, Bundle?) -> Unit {

    /**
     * Only the fragment argument is read; fragmentManager, view and bundle are ignored.
     */
    override fun invoke(fragmentManager: FragmentManager, fragment: Fragment, view: View, bundle: Bundle?) {
        when (type) {
            0 -> {
                // This cast throws ClassCastException if type is 0 but owner is not a
                // SettingsFragment, so type and owner must match.
                val settingsFragment = owner as SettingsFragment
                if (fragment is AlarmSoundSettingsFragment) {
                    val headerState = HeaderState(2132017571, 2131230987)
                    settingsFragment.binding.titleView.setText(settingsFragment.getString(headerState.titleRes))
                    settingsFragment.binding.backButton.setImageResource(headerState.iconRes)
                } else if (fragment is PreferencesFragment) {
                    val headerState2 = HeaderState(2132017435, 2131230987)
                    settingsFragment.binding.titleView.setText(settingsFragment.getString(headerState2.titleRes))
                    settingsFragment.binding.backButton.setImageResource(headerState2.iconRes)
                    // The listener goes on whichever PreferencesFragment the container holds at
                    // this moment, not on the fragment argument.
                    settingsFragment.binding.fragmentContainer.getFragment<PreferencesFragment>().setOnPreferenceClickListener { preference ->
                        if (preference.key == "KEY_SHARE_APP") {
                            val appSharer = settingsFragment.appSharer
                            val intent = Intent(Intent.ACTION_SEND, null)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, "https://onelink.to/6csew7")
                            // The chooser title comes from the injected string provider, while the
                            // shared text is a fixed literal.
                            val chooserTitle = appSharer.stringProvider.getString(2132017437)
                            val chooser = Intent.createChooser(intent, chooserTitle, null)
                            // Android requires NEW_TASK when startActivity is called on a context
                            // that is not an Activity, and appSharer.context may be one.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            appSharer.context.startActivity(chooser)
                        }
                    }
                }
            }
            else -> {
                // Any type other than 0, negative values included, lands here, and this cast
                // throws if owner is not a TimerEditFragment.
                val timerEditFragment = owner as TimerEditFragment
                if (fragment is AlarmSettingsFragment) {
                    val headerState3 = HeaderState(2132017397, 2131230987)
                    timerEditFragment.binding.titleView.setText(timerEditFragment.getString(headerState3.titleRes))
                    timerEditFragment.binding.iconView.setImageResource(headerState3.iconRes)
                } else if (fragment is TimerPreferencesFragment) {
                    // Ordinals 0 and 1 share one title resource and ordinal 2 gets another; for
                    // example, ordinal 1 yields 2132017300.
                    val ordinal = timerEditFragment.modeHolder.mode.ordinal
                    val titleRes: Int
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            // Reached for any ordinal other than 0, 1 or 2, so an added mode
                            // constant makes this throw when the timer preferences view is
                            // created.
                            throw NoWhenBranchMatchedException()
                        }
                        titleRes = 2132017688
                    } else {
                        titleRes = 2132017300
                    }
                    // This header uses a different icon resource from the alarm-settings header
                    // above.
                    val headerState4 = HeaderState(titleRes, 2131231003)
                    timerEditFragment.binding.titleView.setText(timerEditFragment.getString(headerState4.titleRes))
                    timerEditFragment.binding.iconView.setImageResource(headerState4.iconRes)
                }
            }
        }
    }
}
