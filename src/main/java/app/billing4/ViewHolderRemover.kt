/*
 * Completion callback for one holder's animation in SlideFadeItemAnimator. Kind 0 finishes the
 * holder and removes it from addAnimations; any other kind does the same steps but removes it from
 * moveAnimations.
 */
package app.billing4

import androidx.recyclerview.widget.RecyclerView

public class ViewHolderRemover(
    private val animator: SlideFadeItemAnimator,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int,

    ) : (Boolean) -> Unit {


    override fun invoke(isCanceled: Boolean) {
        when (kind) {
            0 -> {
                // Item view properties are reset only when the animation was canceled.
                if (isCanceled) {
                    SlideFadeItemAnimator.resetViewProperties(holder.itemView)
                }
                animator.h(holder)
                if (!animator.l()) {
                    animator.i()
                }
                // Removal from the pending list comes last, after the animator calls.
                animator.addAnimations.remove(holder)
            }

            else -> {
                if (isCanceled) {
                    SlideFadeItemAnimator.resetViewProperties(holder.itemView)
                }

                animator.h(holder)
                if (!animator.l()) {
                    animator.i()
                }
                animator.moveAnimations.remove(holder)
            }
        }
    }
}
