package app.debug

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.security.PreferenceCallback

/**
 * The click of the debug-menu rows the application adds: [id] 0 is "Verify dialogs and toasts",
 * 1 the AdUnitIds sheet. Their screens are branches 0 and 1 of app.settings3.SwitchingCallbacks
 * (DebugMenuFragment2, the sheet over SharedHelpers' ids), which are not built yet, so the click
 * says so instead of opening them.
 */
class DebugMenuAction(private val id: Int) : PreferenceCallback {
    override fun onPreferenceClick(activity: FragmentActivity, preference: Preference) {
        Toast.makeText(activity, "${preference.title}: not in this build ($id)", Toast.LENGTH_SHORT).show()
    }
}
