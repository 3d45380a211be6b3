package app.theme

import androidx.lifecycle.LifecycleOwner
import extensions.FontLoader
import focus.LifecycleOwnerHolder

// Type 0 registers a type 1 action on the owner's lifecycle; type 1 runs the holder's action.
class LifecycleObserverAction(
    val holder: LifecycleOwnerHolder,
    val type: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        // Every type casts the argument, so even type 1, which ignores it, throws on a
        // non-LifecycleOwner.
        val lifecycleOwner = p1 as LifecycleOwner
        when (type) {
            0 -> {
                val lifecycle = lifecycleOwner.lifecycle
                FontLoader.whenDestroyed(lifecycle, null, null, LifecycleObserverAction(holder, 1), 31)
            }
            else -> holder.clearViewFocus()
        }
        return Unit
    }
}
