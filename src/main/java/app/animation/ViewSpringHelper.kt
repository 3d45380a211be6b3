package app.animation

import android.view.View
import m0.j_2
import m0.n_2
import m0.o_2

object ViewSpringHelper {

    /**
     * Reuses the spring kept in the view's tag for this property, creating and tagging one on the
     * first call. Every call resets its spring force to 1f and the given stiffness. Unknown
     * properties throw IllegalAccessException.
     */
    @JvmStatic
    fun getViewSpring(view: View, property: j_2, stiffness: Float = 500f): n_2 {
        // view tag id under which the spring for this property is kept
        return when (property) {
            n_2.p -> 2131428205
            n_2.q -> 2131428206
            n_2.r -> 2131428207
            n_2.s -> 2131428024
            n_2.t -> 2131428025
            n_2.u -> 2131428010
            n_2.v -> 2131428011
            n_2.w -> 2131428012
            n_2.x -> 2131428248
            n_2.y -> 2131428251
            n_2.z -> 2131428253
            n_2.A -> 2131427429
            n_2.B -> 2131428032
            n_2.C -> 2131428033
            else -> throw IllegalAccessException("Unknown ViewProperty: $property")
        }.let { viewSpringId ->
            (view.getTag(viewSpringId) as? n_2) ?: n_2(view, property).also {
                view.setTag(viewSpringId, it)
            }
        }.apply {
            (m ?: o_2().also { springForce ->
                m = springForce
            }).run {
                a(1f)
                b(stiffness)
            }
        }
    }

    @JvmStatic
    fun addOnEndAction(action: () -> Unit, spring: n_2) {
        val callback = RemovableCallback(action, spring)
        if (!spring.k.contains(callback)) {
            spring.k.add(callback)
        }
    }
}
