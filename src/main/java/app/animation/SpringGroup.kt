/*
 * Registers one AllDoneListener per given spring, each built with this group and onEnd, and keeps
 * those listeners in endListeners; ended starts false.
 */
package app.animation

import androidx.dynamicanimation.animation.DynamicAnimation

class SpringGroup(onEnd: (success: Boolean) -> Unit, vararg springs: DynamicAnimation<*>) {

    @JvmField
    var ended = false

    @JvmField
    val endListeners = ArrayList<AllDoneListener>(springs.size)

    init {
        springs.forEach { spring ->
            (AllDoneListener(this, onEnd)).also { e ->
                // addEndListener skips a listener that is already in the list.
                spring.addEndListener(e)
                endListeners.add(e)
            }
        }
    }

}
