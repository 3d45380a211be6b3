package app.debug

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.preference.Preference
import app.security.PreferenceCallback
import app.settings3.DebugMenuFragment2
import app.support.SharedHelpersAdIds
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.timerplus.R
import dialog.ui.DialogType

/**
 * The click of the debug-menu rows the application adds: [id] 0 is "Verify dialogs and toasts",
 * which opens DebugMenuFragment2 over the menu (branch 0 of app.settings3.SwitchingCallbacks), 1 the
 * AdUnitIds sheet (its branch 1), the ad unit ids in use (SharedHelpersAdIds) one a line.
 */
class DebugMenuAction(private val id: Int) : PreferenceCallback {
    override fun onPreferenceClick(activity: FragmentActivity, preference: Preference) {
        if (id == 0) {
            // The debug menu's fragment container (R.id.settings3_fragment_layout in SwitchingCallbacks).
            activity.supportFragmentManager.commit {
                replace<DebugMenuFragment2>(R.id.x_7f0b013a)
                addToBackStack(null)
            }
            return
        }
        // Each getter's value goes on its own line under the label before it.
        val message = "BannerId: ${SharedHelpersAdIds.bannerId}\n" +
                "NativeId - image: ${SharedHelpersAdIds.nativeImageId}\n" +
                "NativeId - mixed: ${SharedHelpersAdIds.nativeMixedId}\n" +
                "InterstitialId: ${SharedHelpersAdIds.interstitialId}\n" +
                "InterstitialId - timerStop: ${SharedHelpersAdIds.timerStopInterstitialId}"

        val builder = InteractionDialogConfig.Builder("AdUnitIds")
        builder.message = message
        builder.positiveButton = InteractionDialogButton(android.R.string.ok)
        builder.type = DialogType.SHEET
        builder.themeResId = 2132083522
        builder.isHtmlMessage = true
        val config = builder.build()
        InteractionDialog.start(activity, config)
    }
}
