package vibration

import android.content.Context

/**
 * The screen's click feedback settings: a null override keeps the app's own setting (on), so a
 * screen opened with no vibration or sound choice gives both.
 */
class FeedbackHelper {
    var isVibrationEnabled = true
        private set
    var isSoundEnabled = true
        private set

    fun setup(context: Context, vibrationEnabled: Boolean?, soundEnabled: Boolean?) {
        isVibrationEnabled = vibrationEnabled ?: true
        isSoundEnabled = soundEnabled ?: true
    }
}
