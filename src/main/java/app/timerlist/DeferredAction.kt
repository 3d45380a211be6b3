package app.timerlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A value made by [create] for the first lifecycle owner that has reached [state]; asked again,
 * it hands back the same value. An owner below [state] gets null and nothing is made.
 */
class DeferredAction<T : Any>(
    private val state: Lifecycle.State,
    private val create: (LifecycleOwner) -> T,
) {
    private var value: T? = null

    fun get(owner: LifecycleOwner): T? {
        value?.let { return it }
        if (!owner.lifecycle.currentState.isAtLeast(state)) return null
        return create(owner).also { value = it }
    }
}
