/*
 * Animates RecyclerView item additions and moves with springs and leaves other change types to
 * DefaultItemAnimator. animateAdd and animateMove only stage a holder: they set its starting alpha
 * or translation and queue it. runPendingAnimations then springs each queued view to alpha 1 and
 * translation 0. Four lists track the holders this class owns, and isRunning, endAnimation and
 * endAnimations check them before delegating to the superclass.
 */
package app.billing4

import android.view.Gravity
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation.ALPHA
import androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_X
import androidx.dynamicanimation.animation.DynamicAnimation.TRANSLATION_Y
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.animation.SpringGroup
import app.animation.getViewSpring

/**
 * Holders wait in pending lists until runPendingAnimations() starts their springs. Each one then moves to an
 * animation list until its spring group's lambda or a cancel removes it.
 */
internal open class SlideFadeItemAnimator @JvmOverloads constructor(
    initialGravity: Int = Gravity.BOTTOM,
    layoutDirection: Int = -1,
) : DefaultItemAnimator() {

    /**
     * getAbsoluteGravity turns START or END into LEFT or RIGHT for the given layoutDirection, with
     * RTL swapping them. animateAdd matches only the four plain values, so a combined gravity such
     * as TOP|LEFT, or CENTER, gives a fade with no slide.
     */
    private val gravity = Gravity.getAbsoluteGravity(initialGravity, layoutDirection)
    private val pendingAdditions = ArrayList<ViewHolder>()
    private val addAnimations = ArrayList<ViewHolder>()
    private val pendingMoves = ArrayList<ViewHolder>()
    private val moveAnimations = ArrayList<ViewHolder>()

    final override fun animateAdd(holder: ViewHolder): Boolean {
        // The start state is transparent and pushed a third of the item's size toward the gravity
        // edge. For example, a 90px tall row under BOTTOM starts at translationY 30 and springs up
        // to 0.
        holder.itemView.alpha = 0f
        when (gravity) {
            Gravity.TOP -> holder.itemView.translationY = -holder.itemView.height / 3f
            Gravity.BOTTOM -> holder.itemView.translationY = +holder.itemView.height / 3f
            Gravity.LEFT -> holder.itemView.translationX = -holder.itemView.width / 3f
            Gravity.RIGHT -> holder.itemView.translationX = +holder.itemView.width / 3f
        }
        pendingAdditions += holder
        // Returning true asks RecyclerView to call runPendingAnimations, which starts the queued
        // springs.
        return true
    }

    final override fun endAnimation(holder: ViewHolder) {
        // A holder that is still pending has no running spring, so it is snapped to its final
        // state and reported finished here. A holder that is already animating goes to
        // endAddAnimation or endMoveAnimation, which cancel its springs.
        if (holder in pendingAdditions) {
            holder.itemView.resetViewProperties()
            dispatchAnimationFinished(holder)
            pendingAdditions -= holder
        }
        if (holder in addAnimations) {
            endAddAnimation(holder)
        }
        if (holder in pendingMoves) {
            holder.itemView.resetViewProperties()
            dispatchAnimationFinished(holder)
            pendingMoves -= holder
        }
        if (holder in moveAnimations) {
            endMoveAnimation(holder)
        }
        super.endAnimation(holder)
    }

    final override fun endAnimations() {
        // toList() copies each list first, since every loop body removes the holder from the list
        // being walked.
        for (holder in pendingAdditions.toList()) {
            holder.itemView.resetViewProperties()
            dispatchAnimationFinished(holder)
            pendingAdditions -= holder
        }
        for (holder in addAnimations.toList()) {
            endAddAnimation(holder)
        }
        for (holder in pendingMoves.toList()) {
            holder.itemView.resetViewProperties()
            dispatchAnimationFinished(holder)
            pendingMoves -= holder
        }
        for (holder in moveAnimations.toList()) {
            endMoveAnimation(holder)
        }
        super.endAnimations()
    }

    final override fun isRunning(): Boolean {
        // Staged holders count as running too, so RecyclerView waits until all four lists and the
        // superclass are idle.
        return pendingAdditions.isNotEmpty()
                || addAnimations.isNotEmpty()
                || pendingMoves.isNotEmpty()
                || moveAnimations.isNotEmpty()
                || super.isRunning()
    }

    final override fun runPendingAnimations() {
        super.runPendingAnimations()

        if (pendingAdditions.isNotEmpty()) {
            // Walking the indices backwards lets removeAt(i) shrink the list without shifting the
            // indices still to visit, and the loop leaves the list empty.
            for (i in pendingAdditions.indices.reversed()) {
                val holder = pendingAdditions.removeAt(i)
                holder.itemView.apply {
                    val alphaSpring = getViewSpring(ALPHA)
                    val xSpring = getViewSpring(TRANSLATION_X)
                    val ySpring = getViewSpring(TRANSLATION_Y)
                    SpringGroup(
                        {
                            addAnimations -= holder
                            dispatchAnimationFinished(holder)
                        },
                        alphaSpring,
                        xSpring,
                        ySpring,
                    )
                    alphaSpring.animateToFinalPosition(1f)
                    xSpring.animateToFinalPosition(0f)
                    ySpring.animateToFinalPosition(0f)
                }
                // The holder is recorded only after its springs start, so endAddAnimation can find
                // them and cancel them while they run.
                addAnimations += holder
            }
        }

        if (pendingMoves.isNotEmpty()) {
            for (i in pendingMoves.indices.reversed()) {
                val holder = pendingMoves.removeAt(i)
                holder.itemView.apply {
                    val xSpring = getViewSpring(TRANSLATION_X)
                    val ySpring = getViewSpring(TRANSLATION_Y)
                    SpringGroup(
                        {
                            moveAnimations -= holder
                            dispatchAnimationFinished(holder)
                        },
                        xSpring,
                        ySpring,
                    )
                    xSpring.animateToFinalPosition(0f)
                    ySpring.animateToFinalPosition(0f)
                }
                moveAnimations += holder
            }
        }
    }

    final override fun animateMove(
        holder: ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int,
    ): Boolean {
        return with(holder.itemView) {
            // Adding the current translation gives the spot where the view is drawn now, so a move
            // that interrupts a running spring starts from there.
            val startX = fromX + translationX.toInt()
            val startY = fromY + translationY.toInt()
            // endAnimation() resets translation, so it must run after the start position is read.
            endAnimation(holder)
            val deltaX = toX - startX
            val deltaY = toY - startY
            // With nothing to animate, the holder is finished at once, and false tells
            // RecyclerView that this call queued no work.
            if (deltaX == 0 && deltaY == 0) {
                dispatchAnimationFinished(holder)
                return@with false
            }
            // The view is shifted back onto its old spot so runPendingAnimations() can spring it to 0. For example,
            // start 80 and toX 200 give translationX -120.
            if (deltaX != 0) translationX = -deltaX.toFloat()
            if (deltaY != 0) translationY = -deltaY.toFloat()
            pendingMoves += holder
            return@with true
        }
    }

    /**
     * Stops the three add springs and forgets the holder. It is reached only for holders in
     * addAnimations.
     */
    private fun endAddAnimation(holder: ViewHolder) {
        with(holder.itemView) {
            getViewSpring(ALPHA).cancel()
            getViewSpring(TRANSLATION_X).cancel()
            getViewSpring(TRANSLATION_Y).cancel()
        }
        addAnimations -= holder
    }

    /**
     * Works like endAddAnimation, but moves drive only the two translation springs.
     */
    private fun endMoveAnimation(holder: ViewHolder) {
        with(holder.itemView) {
            getViewSpring(TRANSLATION_X).cancel()
            getViewSpring(TRANSLATION_Y).cancel()
        }
        moveAnimations -= holder
    }

    companion object {
        /**
         * Sets the state a finished add or move ends in, fully opaque and untranslated, and is
         * used when a holder is ended before its spring starts.
         */
        private fun View.resetViewProperties() {
            alpha = 1f
            translationX = 0f
            translationY = 0f
        }
    }
}
