package equalizer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Starts a bar's animator set again when it ends, so the bars move for as long as the listener is
 * attached (an AnimatorSet has no repeat of its own). The view removes it before cancelling.
 */
class EqualizerAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animation.start()
    }
}
