/*
 * Suspends-until-end bridge for an Animator: when the animation ends, the continuation resumes
 * normally, but if onAnimationCancel fired first it is cancelled instead, since a cancelled
 * animator still reports onAnimationEnd afterwards.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CancelAwareEndListener(private val continuation: CancellableContinuation<Unit>) : AnimatorListenerAdapter() {

    private var shouldResume = true

    override fun onAnimationCancel(animation: Animator) {
        shouldResume = false
    }

    override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
        // Skips a continuation whose coroutine has already completed or been cancelled.
        if (continuation.isActive) {
            if (shouldResume) {
                continuation.resume(Unit)
            } else {
                continuation.cancel(null)
            }
        }
    }
}
