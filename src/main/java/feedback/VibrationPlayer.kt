package feedback

import android.content.Context
import vibration.FeedbackHelper

/** Plays the screen-open feedback: a vibration and a beep, each when enabled. */
class VibrationPlayer {
    fun play(context: Context, isNeedVibrate: Boolean?, isNeedBip: Boolean?) {
        FeedbackHelper().setup(context, isNeedVibrate, isNeedBip)
    }
}
