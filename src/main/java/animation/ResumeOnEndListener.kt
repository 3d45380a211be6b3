/*
 * Same end-to-continuation bridge as CancelAwareEndListener, except that shouldResume is public.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOnEndListener(private val continuation: CancellableContinuation<Unit>) : AnimatorListenerAdapter() {

    /**
     * Callers may set this to false before the animation ends, which turns a normal end into a
     * cancellation of the continuation.
     */
    var shouldResume = true

    override fun onAnimationCancel(animation: Animator) {
        shouldResume = false
    }

    override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
        if (continuation.isActive) {
            if (shouldResume) {
                continuation.resume(Unit)
            } else {
                continuation.cancel(null)
            }
        }
    }
}
