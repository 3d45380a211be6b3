package config

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import descriptors.PlatformDescriptor
import platform.PlatformSpecific

/**
 * The main screen's switches, which the debug menu's launch extras (disableRating, disableAds, ...)
 * may turn off, and the plain message dialog of the startup prompts.
 */
object FontLoader {
    @JvmField var ratingEnabled = true
    @JvmField var adsEnabled = true
    @JvmField var subscriptionEnabled = true
    @JvmField var dialogsEnabled = true
    @JvmField var consentEnabled = true
    @JvmField var displayDebugOnStart = false
    @JvmField var enablePro = false
    @JvmField var surveyEnabled = true

    /**
     * A debug build asked, through the displayDebugOnStart launch extra, to open the debug menu at
     * start.
     */
    val isDebugBuild: Boolean
        get() = displayDebugOnStart && (PlatformSpecific.getInstance() as PlatformDescriptor).isDebugMode()

    /** The MIUI pop-up permission prompts are dialogs: they follow the dialogs switch. */
    val showMiuiPermissionPrompts: Boolean get() = dialogsEnabled

    /** Shows [messageRes] with an OK button that runs [onOk]. */
    fun showDialog(activity: Activity, @StringRes messageRes: Int, onOk: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
    }
}
