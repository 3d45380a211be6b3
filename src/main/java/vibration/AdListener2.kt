package vibration

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat

/**
 * The interaction dialog's window helper: [setup] sets light status and navigation bars where the
 * config says (null leaves the theme's), [hideKeyboard] closes the soft keyboard before the dialog
 * goes.
 */
class AdListener2 {
    private var activity: Activity? = null

    fun setup(activity: Activity, lightStatusBar: Boolean?, lightNavigationBar: Boolean?) {
        this.activity = activity
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        lightStatusBar?.let { controller.isAppearanceLightStatusBars = it }
        lightNavigationBar?.let { controller.isAppearanceLightNavigationBars = it }
    }

    fun hideKeyboard() {
        val activity = activity ?: return
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
