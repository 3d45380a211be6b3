package common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [onStart] with the owner on every ON_START of this lifecycle, for as long as it lives.
 */
fun Lifecycle.observeLifecycle(onStart: ((Any?) -> Unit)? = null) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onStart?.invoke(owner)
        }
    })
}

/**
 * Runs [action] with the owner once, at the first ON_START of this lifecycle.
 */
fun Lifecycle.observeLifecycleStart(action: (Any?) -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            action(owner)
        }
    })
}
