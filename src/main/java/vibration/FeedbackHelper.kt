package vibration

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * A screen's tap feedback: a short click vibration and the click sound, each only when the
 * screen's settings turn it on (a null setting counts as off).
 */
class FeedbackHelper {
    private var vibrator: Vibrator? = null
    private var audioManager: AudioManager? = null

    fun setup(context: Context, isVibrationEnabled: Boolean?, isSoundEnabled: Boolean?) {
        vibrator = if (isVibrationEnabled == true) context.getSystemService(Vibrator::class.java) else null
        audioManager = if (isSoundEnabled == true) context.getSystemService(AudioManager::class.java) else null
    }

    /** Gives the tap's feedback. */
    fun reportUserStatus() {
        vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        audioManager?.playSoundEffect(AudioManager.FX_KEY_CLICK)
    }
}
