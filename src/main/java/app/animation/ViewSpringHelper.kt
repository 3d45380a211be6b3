/*
 * Keeps one SpringAnimation per view and property by storing it in a view tag, so repeated calls
 * for the same pair return the same animation. Every call then retunes its spring force to a
 * damping ratio of 1 and the given stiffness, which defaults to 500. addOnEndAction wraps an
 * action so it can be registered as an end listener.
 */
package app.animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

object ViewSpringHelper {

    /**
     * Only the fourteen properties listed below are accepted; any other ViewProperty, such as a
     * custom one, throws IllegalAccessException.
     */
    @JvmStatic
    fun getViewSpring(view: View, property: DynamicAnimation.ViewProperty, stiffness: Float = 500f): SpringAnimation {
        // view tag id under which the spring for this property is kept
        return when (property) {
            DynamicAnimation.TRANSLATION_X -> 2131428205
            DynamicAnimation.TRANSLATION_Y -> 2131428206
            DynamicAnimation.TRANSLATION_Z -> 2131428207
            DynamicAnimation.SCALE_X -> 2131428024
            DynamicAnimation.SCALE_Y -> 2131428025
            DynamicAnimation.ROTATION -> 2131428010
            DynamicAnimation.ROTATION_X -> 2131428011
            DynamicAnimation.ROTATION_Y -> 2131428012
            DynamicAnimation.X -> 2131428248
            DynamicAnimation.Y -> 2131428251
            DynamicAnimation.Z -> 2131428253
            DynamicAnimation.ALPHA -> 2131427429
            DynamicAnimation.SCROLL_X -> 2131428032
            DynamicAnimation.SCROLL_Y -> 2131428033
            else -> throw IllegalAccessException("Unknown ViewProperty: $property")
        }.let { viewSpringId ->
            (view.getTag(viewSpringId) as? SpringAnimation) ?: SpringAnimation(view, property).also {
                // Storing the new animation under the tag lets later calls reuse it instead of
                // building a second animation for the same property.
                view.setTag(viewSpringId, it)
            }
        }.apply {
            (spring ?: SpringForce().also { springForce ->
                spring = springForce
            }).run {
                // A damping ratio of 1 is critical damping, so the view settles without overshoot.
                // Both values are overwritten on every call: a call with stiffness 200 followed by
                // a call with the default leaves 500.
                dampingRatio = 1f
                this.stiffness = stiffness
            }
        }
    }

    @JvmStatic
    fun addOnEndAction(action: () -> Unit, spring: SpringAnimation) {
        // A new callback object is built on each call, so the duplicate check in addEndListener
        // never matches it. Calling twice with the same action therefore registers it twice.
        val callback = RemovableCallback(action, spring)
        // addEndListener skips a listener that is already in the list.
        spring.addEndListener(callback)
    }
}

/** The view's spring for [property]; see ViewSpringHelper.getViewSpring. */
fun View.getViewSpring(property: DynamicAnimation.ViewProperty, stiffness: Float = 500f): SpringAnimation =
    ViewSpringHelper.getViewSpring(this, property, stiffness)
