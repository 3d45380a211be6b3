/*
 * Shows or hides the fragment's color label from one ColorLabel2 value, and sets the label's color
 * only when the value is not EMPTY.
 */
package app.timer3

import android.view.View
import color.toColorInt
import app.timer5.ColorLabel2

internal class ColorLabelUpdater(
    val label: ColorLabel2,
    val fragment: TimerFullFragment,
) {
    fun invokeSuspend() {
        val current = label
        val owner = fragment
        if (current == ColorLabel2.EMPTY) {
            // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
            owner.binding.colorLabel.visibility = View.GONE
        } else {
            owner.binding.colorLabel.visibility = View.VISIBLE
            owner.binding.colorLabel.color = current.toColorInt(owner.requireContext())
        }
    }
}
