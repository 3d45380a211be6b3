/*
 * Resumes a suspended coroutine when an Animator ends, or cancels the coroutine when the animation
 * was cancelled before it ended.
 */
package markers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AnimationEndContinuation(
  private val continuation: CancellableContinuation<Unit>
) : AnimatorListenerAdapter() {
  private var completedNormally = true

  override fun onAnimationCancel(animation: Animator) {
    completedNormally = false
  }

  override fun onAnimationEnd(animation: Animator) {
    animation.removeListener(this)

    // Skips a continuation that is already resumed or cancelled, for example by the caller's own
    // cancellation handler.
    if (continuation.isActive) {
      if (completedNormally) {
        continuation.resume(Unit)
      } else {
        continuation.cancel()
      }
    }
  }
}
