package debugtools

import android.view.View

/**
 * Shows [view] (the drawer's debug item) once the debug menu is enabled, hides it otherwise.
 */
class DebugMenuListener(private val view: View) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        view.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
