package app.debug

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.preference.Preference
import app.security.PreferenceCallback
import app.settings3.DebugMenuFragment2
import com.zenrolio.timerplus.R

/**
 * The click of the debug-menu rows the application adds: [id] 0 is "Verify dialogs and toasts",
 * which opens DebugMenuFragment2 over the menu (branch 0 of app.settings3.SwitchingCallbacks), 1 the
 * AdUnitIds sheet, whose ids (SharedHelpers) are not built yet, so the click says so instead.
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
        Toast.makeText(activity, "${preference.title}: not in this build ($id)", Toast.LENGTH_SHORT).show()
    }
}
