package control

import android.app.Activity

/**
 * Makes the taps of a feedback or rating screen follow the app's own vibration and sound settings
 * (null keeps the system's setting).
 */
class FeedbackActivityWindowHelper {

    fun onFragmentAttached(activity: Activity, isVibrationEnabled: Boolean?, isSoundEnabled: Boolean?) {
        val decorView = activity.window.decorView
        isVibrationEnabled?.let { decorView.isHapticFeedbackEnabled = it }
        isSoundEnabled?.let { decorView.isSoundEffectsEnabled = it }
    }
}
